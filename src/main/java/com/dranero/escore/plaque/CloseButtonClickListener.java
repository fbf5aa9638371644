/*
 * Dismisses the plaque popup it was built with when the close button is tapped.
 */
package com.dranero.escore.plaque;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 关闭按钮：关闭插屏
 */
class CloseButtonClickListener implements View.OnClickListener {
	private final PopupWindow window;

	CloseButtonClickListener(PopupWindow window) {
		this.window = window;
	}

	@Override
	public void onClick(View v) {
		window.dismiss();
	}
}
