/*
 * The score wall's page loader: a non-null page updates SdkConfig.totalPages and sends 4 to the
 * SDK's handler; a null page sends nothing.
 */
package com.dranero.escore.scorewall;

import com.dranero.escore.sdk.SdkConfig;

/**
 * 在后台线程取一页积分墙广告（页面类型0），取到后发送4
 */
class AdLoadRunnable implements Runnable {
	private final ScoreAdListSDK sdk;

	AdLoadRunnable(ScoreAdListSDK sdk) {
		this.sdk = sdk;
	}

	public void run() {
		if (sdk.adListFromServer(sdk.context, sdk.pageNumber, 0, 0) != null) {
			SdkConfig.totalPages = sdk.getPageCount();
			sdk.mHandler.sendEmptyMessage(4);
		}
	}
}
