/*
 * Opens the ad behind the second banner slot when it is tapped, looking up bannerInfos at
 * secondBannerIndex when the click happens rather than when the listener is built. An entry with
 * ad_type 0 goes to DetailActivity as a Serializable extra with adType 1. Any other entry is
 * published in SdkConfig.currentWallInfo before WebActivity starts.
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
 * 第二个条幅广告的点击事件
 */
class SecondAdClickListener implements View.OnClickListener {

    final ShowWallNineActivity activity;

    SecondAdClickListener(ShowWallNineActivity aActivity) {
        this.activity = aActivity;
    }

    @Override
    public void onClick(View v) {

        if ((((WallInfo) activity.bannerInfos.get(activity.secondBannerIndex))
                .ad_type == 0)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("wallInfo", (Serializable) activity.bannerInfos.get(activity.secondBannerIndex));
            bundle.putInt("adType", 1);
            intent.putExtras(bundle);
            intent.setClass(ShowWallNineActivity.instance, DetailActivity.class);
            ShowWallNineActivity.instance.startActivity(intent);

        } else {
            // Nothing is placed in the intent on this path, so the static field is the only
            // handover and has to be set before startActivity.
            SdkConfig.currentWallInfo = (WallInfo) activity.bannerInfos.get(activity.secondBannerIndex);
            Intent intent = new Intent();
            intent.setClass(ShowWallNineActivity.instance, WebActivity.class);
            ShowWallNineActivity.instance.startActivity(intent);
        }

    }

}
