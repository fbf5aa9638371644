/*
 * Singleton entry for the recommend wall: each getInstance call replaces the stored context, and
 * showAdlist starts the wall activity from that context.
 */
package com.dranero.escore.recommendwall;

import android.content.Context;
import android.content.Intent;

/**
 * 应用推荐墙的入口
 */
public class RecommendSDK {
	private static RecommendSDK instance = null;
	private Context context;

	public static RecommendSDK getInstance(Context context) {
		if (instance == null)
			instance = new RecommendSDK();
		instance.context = context;
		return instance;
	}

	/**
	 * 打开应用推荐墙
	 */
	public void showAdlist() {
		Intent intent = new Intent(context, ShowWallRecommendActivity.class);
		context.startActivity(intent);
	}
}
