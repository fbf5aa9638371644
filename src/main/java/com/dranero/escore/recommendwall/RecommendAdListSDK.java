/*
 * Fetches pages of wall ads from a server, turns each JSON entry into a WallInfo with its install
 * and download state, and reports outcomes to a Handler as message codes. One shared instance
 * holds the context, handler, page size and an ad buffer. getInstance rebinds the context on each
 * call. getAdInitInfo stores the page settings and handler, then starts a background thread
 * running AdListLoader. adListFromServer appends parsed ads to the buffer, which getAdList returns
 * and onDestroy clears. downloadAd and gotoDetail act on one ad through the stored context and
 * handler.
 */
package com.dranero.escore.recommendwall;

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
import com.dranero.escore.sdk.net.HttpUtil;
import com.dranero.escore.sdk.util.DeviceInfo;
import com.dranero.escore.sdk.util.DpUtil;
import com.dranero.escore.sdk.util.PackageUtil;
import com.dranero.escore.sdk.util.Util;
import com.dranero.escore.sdk.view.DetailActivity;
import com.dranero.escore.sdk.view.WebActivity;
import com.dranero.escore.sdk.widget.GeneralInfo;
import com.dranero.escore.sdk.widget.SdkStrings;
import com.dranero.escore.sdk.widget.WallInfo;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendAdListSDK {

	Context context;
	Handler mHandler;
	private int pageSize;// 每页的大小
	int pageNumber = 1;// 每页的标识
	/**
	 * Set from data.wallPage.pageCount of an ok answer for page types 0 to 2, and stays 0 until
	 * such an answer arrives.
	 */
	private int pageCount;// 总页数
	public static RecommendAdListSDK instance = null;
	/**
	 * Ads from every call to adListFromServer accumulate here until onDestroy clears the list.
	 * After pages 1 and 2 load, for example, the returned list holds both pages.
	 */
	List bufInfos=new LinkedList();
	private Thread wallThread;

	private RecommendAdListSDK() {

	}

	/**
	 * Creates the instance on first use and rebinds it to the given context on every call. The
	 * most recent caller's context is then used for network checks and for starting activities.
	 */
	public static RecommendAdListSDK getInstance(Context context) {
		if (instance == null)
			instance = new RecommendAdListSDK();

		// Default strings are created when none exist, because the error path reads
		// SdkConfig.strings.networkErrorMessage.
		if (SdkConfig.strings == null)
			SdkConfig.strings = new SdkStrings();
		// 设置上下文
		instance.setContext(context);

		return instance;
	}

	private void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Settings and handler are stored before the thread starts. Each call starts a new thread and
	 * keeps only the newest in wallThread, which is the one onDestroy can interrupt.
	 */
	public void getAdInitInfo(int pageSize, int pageNumber, Handler mHandler) {
		instance.pageSize = pageSize;
		instance.pageNumber = pageNumber;
		instance.mHandler=mHandler;
		wallThread = new Thread(new AdListLoader(RecommendAdListSDK.this));
		wallThread.start();
	}

	public int getPageSize() {
		return pageNumber;
	}

	public int getPageCount() {
		return pageCount;
	}

	/**
	 * 从服务器取回广告列表.
	 * 
	 * @param context
	 *            页面context
	 * @param pageNo
	 *            页码，小于1时按1处理
	 * @param pageType
	 *            页面类型
	 * @param imageType
	 *            图片类型
	 * @return 广告列表
	 */
	final List adListFromServer(Context context, int pageNo,
			final int pageType, final int imageType) {
		// Page numbers below 1 are clamped: 0 or -3 both request page 1.
		if (pageNo < 1)
			pageNo = 1;
		
		// pageSize here is the field set by getAdInitInfo, not a parameter of this method.
		String paramString = "sid=" + DeviceInfo.getSid(context) + "&uuid="
				+ DeviceInfo.getUuid(context) + "&pageNo=" + pageNo
				+ "&pageSize=" + pageSize + "&page_type=" + pageType
				+ "&image_type=" + imageType;
		// With no network or no response, this returns null without sending any handler message,
		// unlike the failure paths below.
		if (!DpUtil.isNetworkAvailable(context))
			return null;
		byte[] resultBytes = HttpUtil.post(context, "https://sdk.adwall.example/service/visit/page_adlistE.do",
				paramString);
		if (resultBytes == null)
			return null;
		try {
			JSONObject returnJson = Util.Bytes2Json(resultBytes);
			LogUtil.debug("[SDK]", "adListFromServer returnJson: "
					+ returnJson.toString());
			String statusText = returnJson.getString("status");
			JSONObject dataJson = returnJson.getJSONObject("data");
			if (dataJson != null) {
				// Only page types 0, 1 and 2 are parsed. An ok answer for any other type falls
				// through to the end and returns null, and no message is sent because the final
				// block checks the same types.
				if (statusText.equalsIgnoreCase("ok")) {
					if (pageType == 0 || pageType == 1 || pageType == 2) {
						pageCount =dataJson.getJSONObject("wallPage").getInt("pageCount");
						JSONArray adListJson = dataJson.getJSONArray("adList");
						if (adListJson != null && adListJson.length() > 0) {
							for (int i = 0; i < adListJson.length(); i++) {
								WallInfo ai = json2WallInfo(adListJson
										.getJSONObject(i), pageType);
								if (ai != null) {
									// 查询是否已经安装
									if (PackageUtil.isInstalled(context,
											ai.packageName))
										ai.state = 3;
									// 查询是否有正在下载的应用
									if (ai.state == 0) {
										DownloadTask downloadInfo = DownloadRegistry.downloads
												.get(String.valueOf(ai.id));
										if (downloadInfo != null) {
											ai.state = downloadInfo.wallInfo.state;
										}
									}

									bufInfos.add(ai);
								}
							}
							return bufInfos;
						}
						// An empty page ends the list: no more to load, and no error.
						if (pageType == 0 && context != null)
							mHandler.sendEmptyMessage(6);
						return null;
					}
				} else if (statusText.equalsIgnoreCase("error")) {
					String errorCode = dataJson.getString("code");
					String errorMessage = dataJson.getString("message");
					if (pageType == 0 || pageType == 1 || pageType == 2) {
						// An error code starting with "1" sends what 6, which shows a toast and
						// keeps the page open. Code 5002 sends nothing. Any other code sends what
						// 5, which makes WallHandler finish the activity. Messages go out only for
						// page type 0 with a non-null context.
						if (errorCode != null
								&& errorCode.substring(0, 1).equals("1")) {
							if (pageType == 0 && context != null) {
								Message msg = Message.obtain();
								msg.what = 6;
								Bundle data = new Bundle();
								data.putString("message", errorMessage);
								msg.setData(data);
								mHandler.sendMessage(msg);
							}

						} else if (errorCode == null
								|| !errorCode.equals("5002")) {
							if (pageType == 0 && context != null) {
								Message msg = Message.obtain();
								msg.what = 5;
								Bundle data = new Bundle();
								data.putString("message", errorMessage);
								msg.setData(data);
								mHandler.sendMessage(msg);
							}
						}
					}
					// An error status returns here, so the generic network message below is not
					// sent as well.
					return null;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any other path that did not return a list (no data, another status, a bad answer)
		// sends a generic network error with what 5 for page type 0.
		if (pageType == 0 || pageType == 1 || pageType == 2) {
			if (pageType == 0 && context != null) {
				Message msg = Message.obtain();
				msg.what = 5;
				Bundle data = new Bundle();
				data.putString("message", SdkConfig.strings.networkErrorMessage);
				msg.setData(data);
				mHandler.sendMessage(msg);
			}
		}
		return null;
	}

	/**
	 * A missing or mistyped field, including any key of the nested "general" object, makes the
	 * whole entry null, and the caller skips it. A partly filled WallInfo is never returned.
	 */
	private WallInfo json2WallInfo(JSONObject json, int pageType) {
		WallInfo ai;// 应用推荐墙的广告信息

		try {
			ai = new WallInfo();
			ai.id = json.getInt("id");
			ai.ownerId = json.getInt("adv_id");
			ai.resourceSize = json.getInt("resourceSize");
			ai.title = json.getString("title");
			ai.resourceUrl = json.getString("resourceUrl");
			ai.fileName = json.getString("fileName");
			ai.packageName = json.getString("packageName");
			ai.page_type = json.getInt("page_type");
			ai.interval = json.getInt("interval");
			ai.adimage_url = json.getString("adimage_url");
			ai.adimage_width = json.getInt("adimage_width");
			ai.adimage_height = json.getInt("adimage_height");
			ai.ad_url=json.getString("ad_url");
			ai.ad_type=json.getInt("ad_type");
			JSONObject adInfos=json.getJSONObject("general");
			GeneralInfo generalInfo=new GeneralInfo();
			generalInfo.wall_icon_Url=adInfos.getString("wall_icon_Url");
			generalInfo.wall_left_first=adInfos.getString("wall_left_first");
			generalInfo.wall_left_second=adInfos.getString("wall_left_second");
			generalInfo.wall_left_third=adInfos.getString("wall_left_third");
			generalInfo.wall_right=adInfos.getString("wall_right");
			generalInfo.wall_desc=adInfos.getString("wall_desc");
			ai.generalInfo=generalInfo;
		} catch (Exception ex) {
			LogUtil.error("[ERR]", "json2WallInfo: " + ex);
			return null;
		}

		return ai;
	}
	/**
	 * Uses the context stored by the latest getInstance call.
	 */
	public void gotoDetail(final WallInfo ai){
		Intent intent = new Intent(context, DetailActivity.class);
		intent.putExtra("wallInfo", ai);
		intent.putExtra("adType", 1);

		context.startActivity(intent);
	}
	/**
	 * Type 0 ads download in place; any other type opens the web page for SdkConfig.currentWallInfo.
	 */
	public void downloadAd(final WallInfo ai) {
		// An ad in state 2 is reset to 0 and its registry entry removed, so the check below lets
		// it download again. State 1 starts nothing.
		if (ai.ad_type==0) {
			// 状态为2时重置状态并移除下载记录，以便重新下载
			if (ai.state == 2) {
				ai.state = 0;
				DownloadRegistry.downloads.remove(String.valueOf(ai.id));
			}
			// 仅在状态为0或3时开始下载
			if (ai.state == 0 || ai.state == 3)
				AdDownloader.getInstance(mHandler).download(context, ai);
		}else {
			SdkConfig.currentWallInfo = ai;
			Intent intent = new Intent();
			intent.setClass(context, WebActivity.class);
			context.startActivity(intent);
		}
	}

	/**
	 * Returns the shared buffer itself, or null when it is empty, so callers must handle null
	 * rather than an empty list.
	 */
	public List getAdList() {
		
		if (bufInfos==null||bufInfos.size()<=0)
			return null;
		
		return bufInfos;
	}

	/**
	 * Resets the page number, interrupts the latest loader thread if it is still running, and
	 * empties the buffer. The singleton itself survives, so a later getInstance reuses it.
	 */
	public void onDestroy() {
		this.pageNumber = 1;
		if (wallThread != null && wallThread.isAlive()) {
			wallThread.interrupt();
		}
		if (bufInfos != null&&bufInfos.size()>0){
			bufInfos.clear();
		}
	}
}
