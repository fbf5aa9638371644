/*
 * Runs on a background thread after the plaque expands, using BannerExpandTask's delayed collapse
 * on PlaqueWallManager's toggle button, so the listener fires again if the button is still visible
 * after 3 s.
 */
package com.dranero.escore.plaque;

import android.content.Context;

import com.dranero.escore.banner.BannerExpandTask;
import com.dranero.escore.sdk.widget.WallInfo;

/**
 * 展开插屏后，延时收起打开/下载按钮
 */
class WallItemClickThread implements Runnable {
	private final WallItemClickListener listener;
	private final Context context;

	WallItemClickThread(WallItemClickListener listener, Context context, WallInfo wallInfo) {
		this.listener = listener;
		this.context = context;
	}

	@Override
	public void run() {
		BannerExpandTask.collapseLater(listener, context, PlaqueWallManager.toggleButton);
	}
}
