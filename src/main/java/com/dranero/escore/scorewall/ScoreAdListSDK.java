/*
 * A single shared instance fetches pages of wall ads from a remote service, turns each JSON entry
 * into a WallInfo and reports failures to the UI as Handler messages. The expected order is
 * getInstance, which sets the context and default strings, then getAdInitInfo, which stores the
 * page size, page number and handler and starts an AdLoadRunnable on a new thread. Parsed ads pile
 * up in bufInfos across fetches, and pageCount is taken from each response. onDestroy resets the
 * page number and clears bufInfos. downloadAd and gotoDetail send a chosen ad to the downloader, a
 * web screen or a detail screen, using the stored context.
 */
package com.dranero.escore.scorewall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ThousandFeet.net.engine.LogUtil;
import com.dranero.escore.download.DownloadRegistry;
import com.dranero.escore.sdk.SdkConfig;
import com.dranero.escore.sdk.download.AdDownloader;
import com.dranero.escore.sdk.download.DownloadTask;
import com.dranero.escore.sdk.util.DeviceInfo;
import com.dranero.escore.sdk.util.DpUtil;
import com.dranero.escore.sdk.util.PackageUtil;
import com.dranero.escore.sdk.util.Util;
import com.dranero.escore.sdk.view.DetailActivity;
import com.dranero.escore.sdk.view.WebActivity;
import com.dranero.escore.sdk.widget.GeneralInfo;
import com.dranero.escore.sdk.widget.SdkStrings;
import com.dranero.escore.sdk.widget.WallInfo;
import com.dranero.escore.sdk.net.HttpUtil;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScoreAdListSDK {

	Context context;
	Handler mHandler;

	/**
	 * Reset to 1 by onDestroy.
	 */
	int pageNumber = 1; // 显示的页数
	private int pageCount; // 广告总页数
	private int pageSize;// 每页显示的数量

	private Thread wallThread;
	/**
	 * Shared across fetches and only added to. adListFromServer returns this same list, so it
	 * holds every page loaded since the last onDestroy.
	 */
	List bufInfos = new LinkedList();

	/**
	 * Created lazily by getInstance and kept after onDestroy.
	 */
	public static ScoreAdListSDK instance = null;

	private ScoreAdListSDK() {
	}

	/**
	 * Returns the accumulated bufInfos on success and null in every other case. Failures post what
	 * 6 when they are soft (offline, empty response, or an error code starting with "1") and what
	 * 5 otherwise. WallHandler closes the wall on 5 and only shows a message on 6.
	 */
	final List adListFromServer(Context ctxt, int pageNum, int page_type,
			int image_type) {
		int pageNo = pageNum;
		// A page number below 1 is raised to 1, so 0 or -3 both request page 1.
		if (pageNo < 1) {
			pageNo = 1;
		}
		// pageSize is whatever the last getAdInitInfo call stored.
		String params = "sid=" + DeviceInfo.getSid(ctxt) + "&uuid="
				+ DeviceInfo.getUuid(ctxt) + "&pageNo=" + pageNo
				+ "&pageSize=" + pageSize + "&page_type=" + page_type
				+ "&image_type=" + image_type;
		// When offline, no request is made at all.
		if (!DpUtil.isNetworkAvailable(ctxt)) {
			if (ctxt != null) {
				Message msg1 = Message.obtain();
				msg1.what = 6;
				Bundle data1 = new Bundle();
				data1.putString("message", "您还没有联网");
				msg1.setData(data1);
				this.mHandler.sendMessage(msg1);
			}
		} else {
			byte[] buf = HttpUtil
					.post(
							ctxt,
							"http://sdk.adwall.example/EScore_Service/visit/page_adlistE.do",
							params);
			// A null body gets its own what 6 message instead of the generic network error further
			// down.
			if (buf == null) {
				if (ctxt != null) {
					Message msg1 = Message.obtain();
					msg1.what = 6;
					Bundle data1 = new Bundle();
					data1.putString("message", "请求数据为空");
					msg1.setData(data1);
					this.mHandler.sendMessage(msg1);
				}
			} else {
				try {
					JSONObject returnJson = Util.Bytes2Json(buf);
					LogUtil.debug("[SDK]", "adListFromServer returnJson: "
							+ returnJson.toString());
					String status = returnJson.getString("status");
					JSONObject obj = returnJson.getJSONObject("data");
					if (obj != null) {
						if (status.equalsIgnoreCase("ok")) {
							// Only page types 0, 1 and 2 are parsed. Any other type falls through
							// and returns null without a message.
							if ((page_type == 0) || (page_type == 1)
									|| (page_type == 2)) {
								// The page count is read before the ad list, so it is updated even
								// when the page turns out to be empty.
								JSONObject wallPageobj = obj
										.getJSONObject("wallPage");
								// 设置广告的总页数
								pageCount = wallPageobj.getInt("pageCount");

								JSONArray array = obj.getJSONArray("adList");
								if ((array != null) && (array.length() > 0)) {

									int n = array.length();
									for (int j = 0; j < n; j++) {
										WallInfo wInfo = json2WallInfo(
												array.getJSONObject(j),
												page_type);
										// Entries that failed to parse come back as null and are
										// skipped.
										if (wInfo != null) {
											// An installed package is marked 3, whatever the
											// server said. An entry still at 0 takes the state of
											// its in-progress download, looked up by id as a
											// string (id 42 becomes key "42").
											if (PackageUtil.isInstalled(ctxt, wInfo.packageName)) {
												wInfo.state = 3;
											} 
											if(wInfo.state == 0){
												DownloadTask task = DownloadRegistry.downloads.get(String
														.valueOf(wInfo.id));
												if(task!=null){
													wInfo.state=task.wallInfo.state;
												}
											} 
											bufInfos.add(wInfo);
										}
									}
									return bufInfos;
								}
								// 空的一页表示没有更多广告，不是错误
								if ((page_type == 0) && (ctxt != null))
									this.mHandler.sendEmptyMessage(6);
								return null;
							}
						} else {
							if (status.equalsIgnoreCase("error")) {
								// Both keys are read with getString, which throws if either is
								// missing. That sends control to the catch block and its generic
								// network error.
								String errorCode = obj.getString("code");
								String errorMessage = obj.getString("message");
								if ((page_type == 0) || (page_type == 1)
										|| (page_type == 2)) {
									// An error code whose first character is "1", such as "1003",
									// shows the server message as a soft what 6. Any other code
									// except "5002" sends what 5. "5002" sends nothing. Messages
									// go out only for page_type 0.
									if ((errorCode != null)
											&& (errorCode.substring(0, 1)
													.equals("1"))) {
										if ((page_type == 0) && (ctxt != null)) {
											Message msg1 = Message.obtain();
											msg1.what = 6;
											Bundle data1 = new Bundle();
											data1.putString("message", errorMessage);
											msg1.setData(data1);
											this.mHandler.sendMessage(msg1);
										}
									} else if (((errorCode == null) || (!errorCode.equals("5002")))
											&& (page_type == 0) && (ctxt != null)) {
										Message msg2 = Message.obtain();
										msg2.what = 5;
										Bundle data2 = new Bundle();
										data2.putString("message", errorMessage);
										msg2.setData(data2);
										this.mHandler.sendMessage(msg2);
									}
								}
								// Returns here so the error status skips the generic network-error
								// message below.
								return null;
							}
						}
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				// Reached after an exception, or when the status is neither "ok" nor "error". For
				// page_type 0 it posts what 5 with the configured network-error text.
				if ((page_type == 0) || (page_type == 1) || (page_type == 2)) {
					if ((page_type == 0) && (ctxt != null)) {
						Message msg2 = Message.obtain();
						msg2.what = 5;
						Bundle data2 = new Bundle();
						data2.putString("message",
								SdkConfig.strings.networkErrorMessage);
						msg2.setData(data2);
						this.mHandler.sendMessage(msg2);
					}
				}
			}
		}

		return null;
	}

	/**
	 * 获取 ScoreAdListSDK 实例
	 */
	public static ScoreAdListSDK getInstance(Context ctxt) {
		if (instance == null) {
			instance = new ScoreAdListSDK();
		}
		if (SdkConfig.strings == null) {
			SdkConfig.strings = new SdkStrings();
		}
		instance.setContext(ctxt);
		return instance;
	}

	/**
	 * Every key is required. A missing or mistyped key throws, which is logged and turns the whole
	 * entry into null. Fields not listed here keep WallInfo's own defaults.
	 */
	private WallInfo json2WallInfo(JSONObject json, int page_type) {
		WallInfo wallInfo = null;
		try {
			wallInfo = new WallInfo();
			wallInfo.id = json.getInt("id");
			wallInfo.ownerId = json.getInt("adv_id");
			wallInfo.resourceSize = json.getInt("resourceSize");
			wallInfo.title = json.getString("title");
			wallInfo.resourceUrl = json.getString("resourceUrl");
			wallInfo.fileName = json.getString("fileName");
			wallInfo.packageName = json.getString("packageName");
			wallInfo.isDownload = json.getInt("isDownload");
			wallInfo.page_type = json.getInt("page_type");
			wallInfo.interval = json.getInt("interval");

			wallInfo.adimage_url = json.getString("adimage_url");
			wallInfo.adimage_width = json.getInt("adimage_width");
			wallInfo.adimage_height = json.getInt("adimage_height");
			wallInfo.ad_url = json.getString("ad_url"); // 广告点击链接
			// 广告类型（0：APK，1：WEB链接）
			wallInfo.ad_type = json.getInt("ad_type");
			JSONObject general = json.getJSONObject("general");
			wallInfo.generalInfo = new GeneralInfo();
			wallInfo.generalInfo.wall_icon_Url = general.getString("wall_icon_Url");
			wallInfo.generalInfo.wall_left_first = general
					.getString("wall_left_first");
			wallInfo.generalInfo.wall_left_second = general
					.getString("wall_left_second");
			wallInfo.generalInfo.wall_left_third = general
					.getString("wall_left_third");
			wallInfo.generalInfo.wall_right = general.getString("wall_right");
			wallInfo.generalInfo.wall_desc = general.getString("wall_desc");
		} catch (Exception e1) {

			LogUtil.error("[ERR]", "json2WallInfo: " + e1);
			wallInfo = null;
		}

		return wallInfo;
	}

	private void setContext(Context context) {
		this.context = context;
	}

	/**
	 * For an APK ad, state 2 is reset to 0 and its registry entry removed, so it is downloaded
	 * afresh. States 0 and 3 go to AdDownloader, and state 1 does nothing. Any non-zero ad_type
	 * publishes the ad through SdkConfig.currentWallInfo and opens WebActivity.
	 */
	public void downloadAd(WallInfo info) {
		// 如果是apk下载安装
		if (info.ad_type == 0) {
			// 如果是下载状态
			if (info.state == 2) {
				info.state = 0;
				DownloadRegistry.downloads
						.remove(info.id + "");
			}
			// 未开始或已安装时交给下载器处理
			if (info.state == 0
					|| info.state == 3) {
				AdDownloader.getInstance(mHandler).download(context, info);
			}
		} else { // 如果是WEB链接进入web页
			SdkConfig.currentWallInfo = info;
			Intent intent = new Intent();
			intent.setClass(context, WebActivity.class);
			context.startActivity(intent);
		}

	}

	/**
	 * 在后台线程加载广告列表
	 * 
	 * @param pageSize
	 *            ，每页显示的条数
	 * @param pageNumber
	 *            ，页数
	 */
	public void getAdInitInfo(final int pageSize, final int pageNumber, Handler mHandler) {
		// Writes through the static instance. That is the same object as this when it was obtained
		// from getInstance.
		instance.pageSize = pageSize;
		instance.pageNumber = pageNumber;

		instance.mHandler = mHandler;
		// Every call starts a new thread. wallThread keeps only the latest, which is the only one
		// onDestroy can interrupt.
		wallThread = new Thread(new AdLoadRunnable(this));
		wallThread.start();
	}

	/**
	 * 返回广告列表
	 */
	public List getAdList() {
		// Gives null, not an empty list, when nothing has been loaded.
		if (bufInfos != null && bufInfos.size() > 0) {
			return bufInfos;
		}

		return null;
	}

	/**
	 * 获取广告列表的总页数
	 */
	public int getPageCount() {
		return this.pageCount;
	}

	/**
	 * 获取广告列表的页数
	 */
	public int getPageSize() {
		// Returns the stored page number, not the page size.
		return this.pageNumber;
	}

	/**
	 * 进入广告详情页面
	 */
	public void gotoDetail(WallInfo info) {
		Intent intent = new Intent(context, DetailActivity.class);
		intent.putExtra("wallInfo", info);
		// Passes the ad and an adType of 0 as extras for DetailActivity.
		intent.putExtra("adType", 0);
		context.startActivity(intent);
	}

	/**
	 * Interrupt only sets the thread's interrupt flag. Clearing bufInfos means the next session
	 * starts from an empty list.
	 */
	public void onDestroy() {
		pageNumber = 1;
		if (wallThread != null && wallThread.isAlive()) {
			wallThread.interrupt();
		}
		if (bufInfos != null && bufInfos.size() > 0) {
			bufInfos.clear();
		}

	}

}
