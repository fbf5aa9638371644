/*
 * Marks the tapped row as selected and redraws the list, then opens the detail page for app ads or
 * hands other ads to downloadAd.
 */
package com.dranero.escore.recommendwall;

import android.view.View;

import com.dranero.escore.sdk.widget.WallInfo;

/**
 * 点击列表项：选中该项，应用广告进入详情页，其他进入网页
 */
class ItemClickListener implements View.OnClickListener {
	private final WallAdapter adapter;
	private final WallInfo info;
	private final int position;

	ItemClickListener(WallAdapter adapter, WallInfo info, int position) {
		this.adapter = adapter;
		this.info = info;
		this.position = position;
	}

	public void onClick(View v) {
		// Selection is stored by position, so notifyDataSetChanged is needed to redraw the rows
		// with the new highlight.
		adapter.setSelectedIndex(position);
		adapter.notifyDataSetChanged();
		RecommendAdListSDK sdk = RecommendAdListSDK.getInstance(adapter.context);
		if (info.ad_type == 0)
			sdk.gotoDetail(info);
		else
			sdk.downloadAd(info);// 非应用广告由downloadAd打开网页
	}
}
