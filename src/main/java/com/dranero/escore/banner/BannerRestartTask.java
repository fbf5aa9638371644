/*
 * Runs when the animation has gone through every child: the banner is cut down to its newest child
 * before the normal switch, so old ads don't pile up.
 */
package com.dranero.escore.banner;

import android.widget.RelativeLayout;

import com.dranero.escore.sdk.view.bannerView;

/**
 * 动画轮完一圈时：先清除已切走的广告，再同BannerSwitchTask切换
 */
class BannerRestartTask extends BannerSwitchTask {

	BannerRestartTask(bannerView bannerView, RelativeLayout imageContainer) {
		super(bannerView, imageContainer);
	}

	@Override
	public void run() {
		// With 3 children this removes indices 0 and 1; with one child it removes nothing.
		bannerView.removeViews(0, bannerView.getChildCount() - 1);	// 只留当前显示的
		bannerView.setDisplayedChild(0);	// 序号随之移到留下的广告，showNext才切到新广告
		super.run();
	}
}
