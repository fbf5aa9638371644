/*
 * Handles a tap on the second banner slot: the ad at the activity's secondIndex opens the detail
 * screen when its ad_type is 0, and otherwise the web screen.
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

class SecondAdClickListener implements View.OnClickListener{
	final ShowWallRecommendActivity activity;
	
	SecondAdClickListener(ShowWallRecommendActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// secondIndex is read at click time and must be a valid position in adList.
		if (((WallInfo) activity.adList.get(activity.secondIndex)).ad_type == 0) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("wallInfo",
					(Serializable) activity.adList.get(activity.secondIndex));
			bundle.putInt("adType", 1);
			intent.putExtras(bundle);

			intent.setClass(activity.wallActivity, DetailActivity.class);

			activity.wallActivity.startActivity(intent);
		} else {
			// WebActivity gets no extras; the ad travels through the static
			// SdkConfig.currentWallInfo, set before launching.
			SdkConfig.currentWallInfo  = (WallInfo) activity.adList.get(activity.secondIndex);
			Intent intent = new Intent();
			intent.setClass(activity.wallActivity, WebActivity.class);
			activity.wallActivity.startActivity(intent);
		}
	}
}
