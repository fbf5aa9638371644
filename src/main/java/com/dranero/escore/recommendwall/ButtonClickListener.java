/*
 * Passes the button tap on to RecommendAdListSDK.downloadAd for this row's ad, reaching the
 * singleton through the adapter's context.
 */
package com.dranero.escore.recommendwall;

import android.view.View;

import com.dranero.escore.sdk.widget.WallInfo;

/**
 * 列表项的按钮：下载或打开应用，网页广告进入网页
 */
class ButtonClickListener implements View.OnClickListener {
	private final WallAdapter adapter;
	private final WallInfo info;

	ButtonClickListener(WallAdapter adapter, WallInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	public void onClick(View v) {
		RecommendAdListSDK.getInstance(adapter.context).downloadAd(info);
	}
}
