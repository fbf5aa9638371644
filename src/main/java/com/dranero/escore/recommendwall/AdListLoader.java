/*
 * Fetches the current page on a background thread; only a non-null result updates totalPages and
 * sends 4, and a null result sends nothing.
 */
package com.dranero.escore.recommendwall;

import com.dranero.escore.sdk.SdkConfig;

/**
 * 在后台线程取一页推荐墙广告（页面类型0），取到后发送4
 */
class AdListLoader implements Runnable {
	private final RecommendAdListSDK sdk;

	AdListLoader(RecommendAdListSDK sdk) {
		this.sdk = sdk;
	}

	public void run() {
		if (sdk.adListFromServer(sdk.context, sdk.pageNumber, 0, 0) != null) {
			SdkConfig.totalPages = sdk.getPageCount();
			sdk.mHandler.sendEmptyMessage(4);
		}
	}
}
