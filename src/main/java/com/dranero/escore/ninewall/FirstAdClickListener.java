/*
 * Opens the ad behind the first banner slot when it is tapped. The listener reads the entry from
 * the activity's bannerInfos at firstBannerIndex at click time, so it follows whatever index the
 * activity holds at that moment. An ad_type of 0 opens DetailActivity with the entry in the
 * extras. Any other value hands the entry over through SdkConfig.currentWallInfo and opens
 * WebActivity.
 */
package com.dranero.escore.ninewall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dranero.escore.sdk.SdkConfig;
import com.dranero.escore.sdk.view.DetailActivity;
import com.dranero.escore.sdk.view.WebActivity;
import com.dranero.escore.sdk.widget.WallInfo;

import java.io.Serializable;

/**
 * 第一个条幅广告的点击事件
 */
class FirstAdClickListener implements View.OnClickListener {

    final ShowWallNineActivity activity;

    FirstAdClickListener(ShowWallNineActivity aActivity) {
        this.activity = aActivity;
    }

    @Override
    public void onClick(View v) {

        if ((((WallInfo) activity.bannerInfos.get(activity.firstBannerIndex))
                .ad_type == 0)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("wallInfo", (Serializable) activity.bannerInfos.get(activity.firstBannerIndex));
            bundle.putInt("adType", 1);
            intent.putExtras(bundle);
            intent.setClass(ShowWallNineActivity.instance, DetailActivity.class);
            ShowWallNineActivity.instance.startActivity(intent);

        } else {
            // This branch puts no extras in the intent, so the entry travels only through this
            // static field and must be stored before the launch.
            SdkConfig.currentWallInfo = (WallInfo) activity.bannerInfos.get(activity.firstBannerIndex);
            Intent intent = new Intent();
            intent.setClass(ShowWallNineActivity.instance, WebActivity.class);
            ShowWallNineActivity.instance.startActivity(intent);
        }

    }

}
