/*
 * Opens the page for a tapped grid cell. App ads go to DetailActivity with the ad passed in the
 * intent's extras; other ads go to WebActivity with the ad handed over through
 * SdkConfig.currentWallInfo.
 */
package com.dranero.escore.ninewall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dranero.escore.sdk.SdkConfig;
import com.dranero.escore.sdk.view.DetailActivity;
import com.dranero.escore.sdk.view.WebActivity;
import com.dranero.escore.sdk.widget.WallInfo;

/**
 * 网格中一格的点击事件：应用广告(ad_type 0)打开详情，其他打开网页
 */
class ItemClickListener implements View.OnClickListener {

    final WallGridAdapter adapter;
    final int position;

    ItemClickListener(WallGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The position was fixed when the listener was created, so the adapter's items must not be
        // reordered between binding and the click.
        WallInfo wallInfo = (WallInfo) adapter.items.get(position);
        Intent intent = new Intent();
        if (wallInfo.ad_type == 0) {
            Bundle bundle = new Bundle();
            // The ad goes into the extras as a Serializable under the key wallInfo.
            bundle.putSerializable("wallInfo", wallInfo);
            // 非0时详情页标题为"精品应用推荐"，与本墙标题相同；2即九宫格的页面类型
            bundle.putInt("adType", 2);
            intent.putExtras(bundle);
            intent.setClass(adapter.context, DetailActivity.class);
        } else {
            // WebActivity gets its ad from this static field rather than from the intent, so each
            // later tap overwrites it.
            SdkConfig.currentWallInfo = wallInfo;
            intent.setClass(adapter.context, WebActivity.class);
        }
        // Starts the activity from the adapter's context; an Activity context can do this without
        // a new-task flag.
        adapter.context.startActivity(intent);
    }
}
