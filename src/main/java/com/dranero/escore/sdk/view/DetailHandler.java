/*
 * Carries detail-loading results back to DetailActivity on the thread the handler is bound to.
 * Message 0 builds the DetailScrollView from the activity's wallInfo and detailInfo, styles its
 * buttons and panels, and swaps it into the content container. Message 1 shows a load-failed toast
 * and closes the activity.
 */
package com.dranero.escore.sdk.view;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ThousandFeet.net.engine.LogUtil;
import com.dranero.escore.sdk.SdkConfig;
import com.dranero.escore.sdk.ui.ImageLoader;
import com.dranero.escore.sdk.util.DpUtil;

class DetailHandler extends Handler {

    final DetailActivity activity;

     DetailHandler(DetailActivity detail) {
        activity = detail;
    }

    // 0：显示详情；1：加载失败，关闭页面
    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                // Expects activity.detailInfo to be set before this message is sent; if it is
                // null, the dereference throws, the catch below logs it, and contentReady stays
                // false.
                case 0:
                    activity.applyBackgrounds();
                    activity.detailView = new DetailScrollView(activity,
                            activity.wallInfo, activity.detailInfo,
                            activity.detailInfo.detail_picturesUrl);
                    activity.backButton.setShadowLayer(DpUtil.dpToPx(activity,1), DpUtil.dpToPx(activity, 0),
                            DpUtil.dpToPx(activity, 1), Color.rgb(47, 48, 50));
                    activity.detailView.smallButton.setTextColor(Color.rgb(158, 158, 158));
                    activity.detailView.smallButton.setShadowLayer(DpUtil.dpToPx(activity, 1), DpUtil.dpToPx(activity, 0),
                            DpUtil.dpToPx(activity, 1), Color.rgb(239, 239, 239));

                    activity.detailView.bigButton.setTextColor(Color.rgb(92, 90, 90));
                    activity.detailView.bigButton.setShadowLayer(DpUtil.dpToPx(activity, 1), DpUtil.dpToPx(activity, 0),
                            DpUtil.dpToPx(activity, 1), Color.rgb(239, 239, 239));
                    activity.detailView.infoLayout.setBackgroundDrawable(ImageLoader
                            .fetchDrawable("/res/drawable/detail_content_background.png"));
                    activity.detailView.cardLayout.setBackgroundDrawable(ImageLoader
                            .fetchDrawable("/res/drawable/detail_content_background.png"));
                    // Drops the loading placeholder before adding the real view, so the container
                    // ends with the detail view as its only child.
                    activity.contentContainer.removeAllViews();
                    activity.contentContainer.addView(activity.detailView);

                    // Set last, so onResume reads detailView only after it exists and is attached.
                    activity.contentReady = true;
                    break;

                case 1:
                    Toast.makeText(activity, SdkConfig.strings.loadFailedText, Toast.LENGTH_SHORT).show();

                    // Falls through into default, which only breaks.
                    activity.finish();
                default:
                    break;
            }
        } catch (Exception e) {
            LogUtil.error("[ERR]", "handler: " + e);
        }
        super.handleMessage(msg);
    }

}
