/*
 * Applies ad-loading and download events to ShowWallActivity on this handler's thread, by reading
 * and writing the activity's fields directly. Code 8 rotates the banner. Codes 0 to 3 set that
 * download state on the matching list entry and refresh the list. Code 4 appends a loaded page.
 * Codes 5 and 6 report a failure, and 5 also finishes the activity. Any exception is logged rather
 * than thrown.
 */
package com.dranero.escore.scorewall;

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

class WallHandler extends Handler {
	final ShowWallActivity activity;

	WallHandler(ShowWallActivity a) {
		this.activity = a;
	}

	public void handleMessage(Message msg) {
		try {
			WallInfo info = null;

			String message = null;
			Bundle data = msg.getData();
			switch (msg.what) {
			case 8:// 信息墙广告
				// Loads the current and next banner images at 320 by 175. animationIndex then
				// cycles through the animation list: with three animations it goes 0, 1, 2, 0. The
				// in and out animations at the same index are used as a pair.
				RemoteImageLoader.INSTANCE.loadImage(activity,
						((WallInfo) activity.bannerAds.get(activity.currentBannerIndex)).adimage_url,
						activity.currentBannerImage, 320, 175);
				RemoteImageLoader.INSTANCE.loadImage(activity,
						((WallInfo) activity.bannerAds.get(activity.nextBannerIndex)).adimage_url,
						activity.nextBannerImage, 320, 175);
				if (activity.animationIndex < activity.inAnimations.size() - 1) {
					activity.animationIndex++;
				} else {
					activity.animationIndex = 0;
				}
				// 入场效果
				Animation anim = (Animation) activity.inAnimations.get(activity.animationIndex);
				activity.wallView.banner.setInAnimation(anim);
				// 离场效果
				Animation anim2 = (Animation) activity.outAnimations.get(activity.animationIndex);
				activity.wallView.banner.setOutAnimation(anim2);

				activity.wallView.banner.showNext();
				break;
			case 0:
				// The id arrives as a long under "mId" (0 if absent) and is cast to int to match
				// ad ids. findById gives null when no listed ad matches, and then only the refresh
				// runs.
				info = AdDownloader.findById((int) data.getLong("mId", 0L), activity.adapter.getItems());
				if (info != null) {
					info.state = 0;
				}
				if (activity.adapter != null) {
					activity.adapter.notifyDataSetChanged();
				}
				break;
			case 1:
				info = AdDownloader.findById((int) data.getLong("mId", 0L), activity.adapter.getItems());
				if (info != null) {
					info.state = 1;
				}
				if (activity.adapter != null) {
					activity.adapter.notifyDataSetChanged();
				}
				break;
			case 2:
				info = AdDownloader.findById((int) data.getLong("mId", 0L), activity.adapter.getItems());
				if (info != null) {
					// Besides setting state 2, shows the ad title followed by the configured
					// download suffix.
					info.state = 2;
					Toast.makeText(ShowWallActivity.instance,
							info.title + SdkConfig.strings.downloadSuffix, Toast.LENGTH_LONG).show();
				}
				if (activity.adapter != null) {
					activity.adapter.notifyDataSetChanged();
				}
				break;
			case 3:
				info = AdDownloader.findById((int) data.getLong("mId", 0L), activity.adapter.getItems());
				if (info != null) {
					info.state = 3;
				}
				if (activity.adapter != null) {
					activity.adapter.notifyDataSetChanged();
				}
				break;
			case 4:
				// The banner is started only when there are banner ads.
				if (activity.bannerAds != null && activity.bannerAds.size() > 0) {
					activity.showBanner();
				}
				activity.wallView.backgroundDrawable = SdkConfig.smallImages
						.get("/res/drawable/wall_top_background.png");
				activity.wallView.titleBar
						.setBackgroundDrawable(activity.wallView.backgroundDrawable);
				// Appends the activity's latest page. When the current page equals the total page
				// count, the footer is removed so no more pages are offered.
				activity.adapter.addItems(activity.adList);
				if (ShowWallActivity.currentPage == SdkConfig.totalPages) {
					activity.wallView.listView
							.removeFooterView(activity.footerView);
				}
				activity.adapter.notifyDataSetChanged();
				// Clearing the flag allows the next page to be requested.
				ShowWallActivity.isLoading = false;
				break;
			// Removes the footer, shows a non-blank message, then finishes the activity through
			// the static instance.
			case 5:
				if (activity.wallView != null) {
					activity.wallView.listView
							.removeFooterView(activity.footerView);
					message = data.getString("message");
					if (message != null && (message.trim().length() != 0)) {
						Toast.makeText(ShowWallActivity.instance, message,
								Toast.LENGTH_LONG).show();
					}
				}
				ShowWallActivity.isLoading = false;
				
				ShowWallActivity.instance.finish();
				break;
			// Same as 5 but keeps the activity open. An empty message such as sendEmptyMessage(6)
			// has an empty data Bundle, so getString gives null and no toast appears.
			case 6:
				if (activity.wallView != null) {
					activity.wallView.listView
							.removeFooterView(activity.footerView);
					message = data.getString("message");
					if (message != null && (message.trim().length() != 0)) {
						Toast.makeText(ShowWallActivity.instance, message,
								Toast.LENGTH_LONG).show();
					}
				}
				ShowWallActivity.isLoading = false;
				break;
			}
		} catch (Exception e) {
			LogUtil.error("[ERR]", "handler: " + e);
		}
		super.handleMessage(msg);
	}
}
