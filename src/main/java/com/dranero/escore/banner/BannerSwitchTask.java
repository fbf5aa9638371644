/*
 * Adds the new ad's container to the banner and advances to it; it changes views, so it must run
 * on the UI thread.
 */
package com.dranero.escore.banner;

import android.widget.RelativeLayout;

import com.dranero.escore.sdk.view.bannerView;

/**
 * 在UI线程中把新广告加入banner，并以设置好的动画切换过去
 */
class BannerSwitchTask implements Runnable {
	final bannerView bannerView;
	final RelativeLayout imageContainer;

	BannerSwitchTask(bannerView bannerView, RelativeLayout imageContainer) {
		this.bannerView = bannerView;
		this.imageContainer = imageContainer;
	}

	@Override
	public void run() {
		bannerView.addView(imageContainer);
		// Lands on the new ad only when the displayed child is the one just before it;
		// BannerRestartTask sets this up.
		bannerView.showNext();
	}
}
