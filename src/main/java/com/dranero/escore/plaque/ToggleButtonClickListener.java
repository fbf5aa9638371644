/*
 * Closes the plaque popup and then passes the ad to the shared open-or-download logic, so this
 * button acts like the banner's.
 */
package com.dranero.escore.plaque;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.dranero.escore.banner.ExpandButtonClickListener;
import com.dranero.escore.sdk.widget.WallInfo;

/**
 * 展开后的打开/下载按钮：关闭插屏，打开已安装的应用或下载
 */
class ToggleButtonClickListener implements View.OnClickListener {
	private final PopupWindow window;
	private final WallInfo wallInfo;
	private final Context context;

	ToggleButtonClickListener(PopupWindow window, WallInfo wallInfo, Context context) {
		this.window = window;
		this.wallInfo = wallInfo;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		// Dismissed first, so the popup is gone whether the ad is then opened, downloaded or left
		// alone.
		window.dismiss();
		ExpandButtonClickListener.openOrDownload(context, wallInfo);
	}
}
