/*
 * Selects the row's title, which lets a marquee title scroll, and returns true to consume the long
 * press.
 */
package com.dranero.escore.recommendwall;

import android.view.View;
import android.widget.TextView;

/**
 * 长按列表项：选中标题，让过长的标题滚动显示
 */
class ItemLongClickListener implements View.OnLongClickListener {
	private final TextView titleView;

	ItemLongClickListener(WallAdapter adapter, TextView titleView) {
		this.titleView = titleView;
	}

	public boolean onLongClick(View v) {
		titleView.setSelected(true);
		return true;
	}
}
