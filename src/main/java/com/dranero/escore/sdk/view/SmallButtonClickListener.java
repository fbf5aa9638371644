/*
 * Detail-page download button. It first refreshes the ad's state from the PackageManager, then
 * delegates to the shared open-or-download helper.
 */
package com.dranero.escore.sdk.view;

import android.content.Context;
import android.view.View;

import com.dranero.escore.banner.ExpandButtonClickListener;
import com.dranero.escore.sdk.util.PackageUtil;
import com.dranero.escore.sdk.widget.WallInfo;

/**
 * 详情页的下载按钮：已安装时打开应用，否则下载(下载完的再点击时重新下载)
 */
class SmallButtonClickListener implements View.OnClickListener {

    final WallInfo wallInfo;
    final Context context;

    SmallButtonClickListener(DetailScrollView owner, WallInfo wallInfo, Context context) {
        this.wallInfo = wallInfo;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (PackageUtil.isInstalled(context, wallInfo.packageName)) {
            // Marks the ad installed before the shared call reads its state; an ad not found keeps
            // its current state.
            wallInfo.state = 3;
        }
        // 状态消息0/1在DetailHandler中表示详情加载成功/失败，所以下载不带handler
        ExpandButtonClickListener.openOrDownload(context, wallInfo);
    }
}
