/*
 * Applies wall events posted to the activity's handler, keyed on msg.what. Codes 0 to 3 find a
 * WallInfo in the shared static wallInfos by the "mId" extra and set its state to the same number.
 * Code 4 merges a loaded page into the grid, and 5 and 6 drop the loading view and show an
 * optional message, with 5 also closing the screen. Code 7 sets the static isLoading flag and 4, 5
 * and 6 clear it, so further 7 messages are ignored until one of those arrives. Any exception from
 * a case is logged and swallowed, and the base handler still runs afterwards.
 */
package com.dranero.escore.ninewall;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.widget.Toast;

import com.ThousandFeet.net.engine.LogUtil;
import com.dranero.escore.sdk.SdkConfig;
import com.dranero.escore.sdk.download.AdDownloader;
import com.dranero.escore.sdk.net.RemoteImageLoader;
import com.dranero.escore.sdk.widget.WallInfo;

class WallMessageHandler extends Handler {

    final ShowWallNineActivity activity;

    WallMessageHandler(ShowWallNineActivity aActivity) {
        this.activity = aActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {

            switch (msg.what) {
                case 0:
                    Bundle waitingBundle = msg.getData();
                    // The id travels as a long and is narrowed to int for the lookup; a missing
                    // "mId" gives 0, and an id with no match leaves the list untouched.
                    long waitingId = waitingBundle.getLong("mId", 0);
                    WallInfo waitingInfo = AdDownloader.findById((int) waitingId, ShowWallNineActivity.wallInfos);
                    if (waitingInfo != null) {
                        waitingInfo.state = 0;
                    }
                    break;

                case 1:
                    Bundle loadingBundle = msg.getData();
                    long loadingId = loadingBundle.getLong("mId", 0);
                    WallInfo loadingInfo = AdDownloader.findById((int) loadingId, ShowWallNineActivity.wallInfos);
                    if (loadingInfo != null) {
                        loadingInfo.state = 1;
                    }
                    break;

                case 2:
                    Bundle completedBundle = msg.getData();
                    long completedId = completedBundle.getLong("mId", 0);
                    WallInfo completedInfo = AdDownloader.findById((int) completedId, ShowWallNineActivity.wallInfos);
                    if (completedInfo != null) {
                        completedInfo.state = 2;
                        // Only this state change shows a toast, built from the entry's title plus
                        // the configured suffix.
                        Toast.makeText(ShowWallNineActivity.instance, completedInfo.title + SdkConfig.strings.downloadSuffix, Toast.LENGTH_LONG)
                                .show();
                    }
                    break;

                case 3:
                    Bundle installedBundle = msg.getData();
                    long installedId = installedBundle.getLong("mId", 0);
                    WallInfo installedInfo = AdDownloader.findById((int) installedId, ShowWallNineActivity.wallInfos);
                    if (installedInfo != null) {
                        installedInfo.state = 3;
                    }
                    break;

                case 4:

                    // Banners are shown only when the list has entries; an empty or null list
                    // skips them, but the grid still updates.
                    if (activity.bannerInfos != null && activity.bannerInfos.size() > 0) {
                        activity.showBanners();
                    }
                    activity.wallView.titleBackground = SdkConfig.smallImages.get("/res/drawable/wall_top_background.png");
                    activity.wallView.titleBar.setBackgroundDrawable(activity.wallView.titleBackground);
                    // The pending page must be appended before it is cleared, or its entries would
                    // be lost; pageIndex then advances to the next page.
                    ShowWallNineActivity.wallInfos.addAll(activity.pendingWallInfos);
                    activity.pendingWallInfos.clear();
                    ShowWallNineActivity.pageIndex++;
                    activity.wallView.gridContainer.removeView(activity.loadingView);
                    // The adapter is created once, on the first page, and later pages reuse it;
                    // setItems passes the same static list each time, so notifyDataSetChanged is
                    // what makes the grid show the new entries.
                    if (activity.gridAdapter == null) {
                        activity.gridAdapter = new WallGridAdapter(activity);
                        activity.wallView.gridView.setAdapter(activity.gridAdapter);
                    }
                    activity.gridAdapter.setItems(ShowWallNineActivity.wallInfos);
                    activity.gridAdapter.notifyDataSetChanged();

                    ShowWallNineActivity.isLoading = false;

                    break;
                case 5:
                    if (null != activity.wallView) {
                        activity.wallView.gridContainer.removeView(activity.loadingView);
                        String message = msg.getData().getString("message");
                        if (null != message && !message.trim().equals("")) {
                            Toast.makeText(ShowWallNineActivity.instance, message, Toast.LENGTH_LONG).show();
                        }
                    }
                    ShowWallNineActivity.isLoading = false;
                    // This case closes the wall screen after the message, while case 6 keeps it
                    // open.
                    ShowWallNineActivity.instance.finish();
                    break;
                case 6:
                    if (null != activity.wallView) {
                        activity.wallView.gridContainer.removeView(activity.loadingView);
                        String message = msg.getData().getString("message");
                        if (null != message && !message.trim().equals("")) {
                            Toast.makeText(ShowWallNineActivity.instance, message, Toast.LENGTH_LONG).show();
                        }
                    }
                    ShowWallNineActivity.isLoading = false;
                    break;

                case 7:
                    // Setting the flag before the call turns repeated 7 messages into no-ops until
                    // case 4, 5 or 6 clears it.
                    if (!ShowWallNineActivity.isLoading) {
                        ShowWallNineActivity.isLoading = true;
                        activity.loadNextPage();
                    }
                    break;

                case 8:


                    // Both slots reload from whatever first and second indices the activity holds
                    // now, each at 320x175.
                    RemoteImageLoader.INSTANCE.loadImage(activity, ((WallInfo) activity.bannerInfos.get(activity.firstBannerIndex)).adimage_url, activity.firstBannerImage, 320, 175);
                    RemoteImageLoader.INSTANCE.loadImage(activity, ((WallInfo) activity.bannerInfos.get(activity.secondBannerIndex)).adimage_url, activity.secondBannerImage, 320, 175);


                    // Wraps the animation index: with three animations it steps 0, 1, 2, 0;
                    // outAnimations is read with the same index, so it must be at least as long as
                    // inAnimations.
                    if (activity.animationIndex < activity.inAnimations.size() - 1) {
                        activity.animationIndex++;
                    } else {
                        activity.animationIndex = 0;
                    }

                    activity.wallView.adBanner.setInAnimation((Animation) activity.inAnimations.get(activity.animationIndex));
                    activity.wallView.adBanner.setOutAnimation((Animation) activity.outAnimations.get(activity.animationIndex));
                    activity.wallView.adBanner.showNext();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {

            LogUtil.error("[ERR]", "handler: " + e);

        }
        super.handleMessage(msg);

    }
}
