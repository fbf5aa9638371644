/*
 * Works on a background thread: after a fixed wait it fires the expand listener once more on the
 * UI thread to collapse the banner's expand button. The context passed in has to be an Activity
 * because it is cast to one to reach its UI thread.
 */
package com.dranero.escore.banner;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.dranero.escore.sdk.widget.WallInfo;

/**
 * Banner展开后，延时收起展开按钮
 */
public class BannerExpandTask implements Runnable {
	private final BannerClickListener listener;
	private final Context context;

	BannerExpandTask(BannerClickListener listener, Context context, WallInfo info) {
		this.listener = listener;
		this.context = context;
	}

	@Override
	public void run() {
		collapseLater(listener, context, BannerModel.expandButton);
	}

	/**
	 * 3秒后按钮仍显示时，在UI线程再点一次展开的监听器把它收起；插屏的WallItemClickThread也用它
	 */
	public static void collapseLater(final View.OnClickListener listener, Context context, final View button) {
		try {
			// Waits 3000 ms on the calling thread; an interrupt only cuts the wait short and the
			// collapse still goes ahead.
			Thread.sleep(3000);
		} catch (InterruptedException e) {
		}
		((Activity) context).runOnUiThread(new Runnable() {
			public void run() {
				// A button that is already hidden gets no click, so only a still visible button is
				// toggled.
				if (button.getVisibility() == View.VISIBLE)
					listener.onClick(button);
			}
		});
	}
}
