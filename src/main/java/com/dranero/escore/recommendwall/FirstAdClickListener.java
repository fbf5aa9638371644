/*
 * Handles a tap on the first banner slot by reading the ad at the activity's firstIndex in adList
 * and starting one of two screens from wallActivity. firstIndex must point into adList when the
 * tap happens.
 */
package com.dranero.escore.recommendwall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dranero.escore.sdk.SdkConfig;
import com.dranero.escore.sdk.view.DetailActivity;
import com.dranero.escore.sdk.view.WebActivity;
import com.dranero.escore.sdk.widget.WallInfo;

import java.io.Serializable;

/**
 * Opens the first banner ad: detail screen for type 0, otherwise the web page through
 * SdkConfig.currentWallInfo.
 */
class FirstAdClickListener implements View.OnClickListener{
	final ShowWallRecommendActivity activity;
	
	FirstAdClickListener(ShowWallRecommendActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// The ad is looked up on every click, so this uses the current value of firstIndex rather
		// than its value when the listener was created.
		if (((WallInfo) activity.adList.get(activity.firstIndex)).ad_type == 0) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// The detail screen gets the ad under "wallInfo" plus adType 1, the same extras
			// gotoDetail in RecommendAdListSDK sends.
			bundle.putSerializable("wallInfo",
					(Serializable) activity.adList.get(activity.firstIndex));
			bundle.putInt("adType", 1);
			intent.putExtras(bundle);

			intent.setClass(activity.wallActivity, DetailActivity.class);

			activity.wallActivity.startActivity(intent);
		} else {
			// The web screen gets no extras and reads the shared static SdkConfig.currentWallInfo
			// instead, so it is set before the activity is started.
			SdkConfig.currentWallInfo = (WallInfo) activity.adList.get(activity.firstIndex);
			Intent intent = new Intent();
			intent.setClass(activity.wallActivity, WebActivity.class);
			activity.wallActivity.startActivity(intent);
		}
	}
}
