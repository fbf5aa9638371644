/*
 * Sends clicks on a score-wall row to the SDK. The row's action button downloads the row's ad, and
 * a click anywhere else opens that ad's detail page.
 */
package com.dranero.escore.scorewall;

import android.content.Context;
import android.view.View;

import com.dranero.escore.sdk.widget.WallInfo;

/**
 * 积分墙列表项的点击：按钮下载，其他位置进入详情页
 */
class ScoreWallItemListener implements View.OnClickListener {
	private final ScoreWallItemView itemView;
	private final Context context;

	ScoreWallItemListener(ScoreWallItemView itemView, Context context) {
		this.itemView = itemView;
		this.context = context;
	}

	public void onClick(View v) {
		// 列表项的广告由ScoreWallAdapter放在tag里
		WallInfo info = (WallInfo) itemView.getTag();
		// Identity comparison with the row's own button decides the route, so any other view given
		// this listener opens the detail page.
		if (v == itemView.actionButton)
			ScoreAdListSDK.getInstance(context).downloadAd(info);
		else
			ScoreAdListSDK.getInstance(context).gotoDetail(info);
	}
}
