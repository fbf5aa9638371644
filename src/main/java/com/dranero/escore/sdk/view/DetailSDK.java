/*
 * Shared entry point for ad details. getInstance keeps one lazily created object and points it at
 * the latest caller's context. initDetailInfo stores the caller's handler and WallInfo, then runs
 * DetailFetchTask on a background thread; that task is given this object, and detailFromServer
 * reports failures as message 1 on the stored handler. gotoDetail opens either the given detail
 * activity or WebActivity, and downloadAd hands the stored WallInfo to AdDownloader.
 */
package com.dranero.escore.sdk.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.ThousandFeet.net.engine.LogUtil;
import com.dranero.escore.download.DownloadRegistry;
import com.dranero.escore.sdk.SdkConfig;
import com.dranero.escore.sdk.download.AdDownloader;
import com.dranero.escore.sdk.net.HttpUtil;
import com.dranero.escore.sdk.util.DetailInfoParser;
import com.dranero.escore.sdk.util.DeviceInfo;
import com.dranero.escore.sdk.util.DpUtil;
import com.dranero.escore.sdk.util.Util;
import com.dranero.escore.sdk.widget.DetailInfo;
import com.dranero.escore.sdk.widget.SdkStrings;
import com.dranero.escore.sdk.widget.WallInfo;

import org.json.JSONObject;

public class DetailSDK {

	public static DetailSDK instance = null;
	private Thread detailThread;
	Handler mHandler;
	private Context context;
	private WallInfo wallInfo;
	private DetailSDK() {

	}

	public static DetailSDK getInstance(Context context) {

		if (instance == null) {
			instance = new DetailSDK();
		}
		if (SdkConfig.strings == null) {
			SdkConfig.strings = new SdkStrings();
		}
		// Each call replaces the stored context, so downloadAd uses whichever context was passed
		// last.
		instance.setContext(context);

		return instance;
	}
	DetailInfo info = new DetailInfo();
	/**
	 * 进行广告包下载
	 */
	public void downloadAd() {
		// State 2 is reset to 0 and its registry entry, keyed by the id as a string, is removed,
		// so the check below starts a fresh download. For example, state 2 becomes 0 and
		// downloads, state 3 downloads as is, and any other state does nothing.
		if (wallInfo != null && wallInfo.state == 2) {
			wallInfo.state = 0;
			DownloadRegistry.downloads.remove(String.valueOf(wallInfo.id));
		}
		if (wallInfo != null && (wallInfo.state == 0 || wallInfo.state == 3)) {
			// 尝试请求广告包进行下载

			AdDownloader.getInstance(mHandler).download(context, wallInfo);
		}
	}

	/**
	 * 获取联网获得的跳转后的应用详情信息
	 * 
	 * @return 返回DetailInfo对象
	 */
	public DetailInfo getDetailInfo() {
		// Returns the field created with this object; the null test gives the same result as
		// returning info directly.
		if (info != null) {
			return info;
		}
		return null;
	}

	/**
	 * 跳转到SDK提供的页面，展示广告应用的详细信息
	 * 
	 * @param context
	 *            上下文，用于跳转的页面与之前的页面的传递
	 * @param detailActivity
	 *            表示展示应用详情的Activity
	 * @param wallInfo
	 *            用于将一些预知的信息组装成DetailInfo对象，显示给用户
	 */
	public void gotoDetail(Context context, Class detailActivity,
			WallInfo wallInfo) {
		if (wallInfo.ad_type == 0) {
			Intent i = new Intent(context, detailActivity);
			Bundle b = new Bundle();
			b.putSerializable("wallInfo", wallInfo);
			i.putExtras(b);
			context.startActivity(i);
		} else {
			// Non-zero ad types go to WebActivity with no extras; the WallInfo is handed over
			// through this shared static field instead.
			SdkConfig.currentWallInfo = wallInfo;
			Intent intent = new Intent();
			intent.setClass(context, WebActivity.class);
			context.startActivity(intent);
		}
	}

	/**
	 * 执行网络联系，获取具体的应用信息，包括评论、截图预览等，该函数必须在entry.getDetailInfo函数之前调用，才能保证getDetailInfo函数返回可用的数据
	 * 
	 * @param context
	 *            上下文，用于访问网络
	 * @param wallInfo
	 *            传入的广告应用信息
	 * @param handler
	 *            执行线程的消息回调函数，当网络访问成功，会返回具体的消息
	 */
	public void initDetailInfo(Context context, WallInfo wallInfo,
			Handler handler) {
		// Writes to the singleton rather than this; the two are the same object when it came from
		// getInstance. detailFromServer sends its failure messages to mHandler, so it depends on
		// this assignment.
		instance.mHandler = handler;
		instance.wallInfo = wallInfo;
		// A second call replaces this reference, so onDestroy can interrupt only the latest
		// thread.
		detailThread = new Thread(
				new DetailFetchTask(this, context, wallInfo));
		detailThread.start();
	}

	final DetailInfo detailFromServer(Context context, int adId) {

		if (!DpUtil.isNetworkAvailable(context)) {
			mHandler.sendEmptyMessage(1);
			return null;
		}

		
		String url = "http://api.example/EScore_Service/visit/ad_detailsE.do";

		// Form-encoded body; for adId 42 it ends with "&adId=42".
		String param = "sid=" + DeviceInfo.getSid(context) + "&uuid="
				+ DeviceInfo.getUuid(context) + "&adId=" + adId;

		byte[] b = HttpUtil.post(context, url, param);

		if (b == null) {
			mHandler.sendEmptyMessage(1);
			return null;
		}
		try {
			JSONObject returnJson = Util.Bytes2Json(b);
			LogUtil.debug("[SDK]", "detailFromServer returnJson: "
					+ returnJson.toString());
			String status = returnJson.getString("status");

			// org.json's getJSONObject throws when a key is missing, so a missing data or adDetail
			// lands in the catch and sends message 1; a status other than ok returns null without
			// sending any message.
			JSONObject data = returnJson.getJSONObject("data");
			DetailInfo detailInfo;
			if (data != null) {
				if (status.equalsIgnoreCase("ok")) {
					JSONObject json = data.getJSONObject("adDetail");
					if (json != null) {
						detailInfo = DetailInfoParser.parse(json);
						if (!SdkConfig.initialized) DeviceInfo.initSdk(context);
						return detailInfo;
					}
				}
			}
		} catch (Exception e) {
			mHandler.sendEmptyMessage(1);
			LogUtil.error("[ERR]", "detailFromServer: " + e);
		}

		return null;
	}


	public void onDestroy() {
		if (detailThread != null && detailThread.isAlive()) {
			// Interruption stops the task only where it checks the flag or waits in an
			// interruptible call.
			detailThread.interrupt();
		}
	}

	public void setContext(Context context) {
		this.context = context;
	}
}
