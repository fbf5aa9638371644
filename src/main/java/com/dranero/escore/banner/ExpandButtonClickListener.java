/*
 * Turns a click on an expanded ad into a download request through AdDownloader, chosen by the ad's
 * state, first dropping any finished download record so the file is fetched again.
 */
package com.dranero.escore.banner;

import android.content.Context;
import android.view.View;

import com.dranero.escore.download.DownloadRegistry;
import com.dranero.escore.sdk.download.AdDownloader;
import com.dranero.escore.sdk.widget.WallInfo;

/**
 * Banner展开后的打开/下载按钮
 */
public class ExpandButtonClickListener implements View.OnClickListener {
	private final WallInfo info;
	private final Context context;

	ExpandButtonClickListener(WallInfo info, Context context) {
		this.info = info;
		this.context = context;
	}

	@Override
	public void onClick(View view) {
		openOrDownload(context, info);
	}

	/**
	 * 已安装则打开，否则下载（下载完的重新下载）；插屏的打开/下载按钮和banner、插屏的apk广告点击也用它
	 */
	public static void openOrDownload(Context context, WallInfo info) {
		// State 2 is a finished download; setting it back to 0 and dropping its registry entry,
		// keyed by the id as a string, lets the check below start a fresh one.
		if (info.state == 2) {
			info.state = 0;										// 需要重新下载
			DownloadRegistry.downloads.remove(String.valueOf(info.id));
		}
		// Only states 0 and 3 reach the downloader; any other state, e.g. 1, leaves the click with
		// no effect.
		if (info.state == 0 || info.state == 3) {
			AdDownloader.getInstance(null).download(context, info);
		}
	}
}
