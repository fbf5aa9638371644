/*
 * Loops on a background thread for as long as banners stay enabled, loading a new banner ad once
 * per refresh period, but only while the recorded activity is in front.
 */
package com.dranero.escore.banner;

import android.content.Context;

import com.dranero.escore.sdk.SdkConfig;
import com.dranero.escore.sdk.view.bannerView;

/**
 * Banner刷新线程：SdkConfig.bannerEnabled为true时，记录的窗口在顶层就加载广告，每refreshInterval秒一次
 */
class BannerLoadTask implements Runnable {
	private final Context context;
	private final bannerView bannerView;
	private final int adImageType;

	BannerLoadTask(Context context, bannerView bannerView, int adImageType) {
		this.context = context;
		this.bannerView = bannerView;
		this.adImageType = adImageType;
	}

	@Override
	public void run() {
		while (SdkConfig.bannerEnabled) {
			// When the activity is not on top, the load is skipped but the loop still sleeps and
			// checks again next period.
			if (BannerModel.isCmdTopActivity(context)) {
				BannerModel.loadBannerAd(context, bannerView, adImageType);
			}
			try {
				// refreshInterval is in seconds, e.g. 30 gives a 30000 ms sleep; the enabled flag
				// is read again only after the sleep, so switching banners off ends the loop
				// within one period.
				Thread.sleep(BannerModel.refreshInterval * 1000L);
			} catch (InterruptedException e) {
			}
		}
	}
}
