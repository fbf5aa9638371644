/*
 * Applies results from loaders and downloaders to a ShowWallRecommendActivity on the thread whose
 * Looper this handler is bound to. Codes 0 to 3 set the state of one ad and refresh the list. Code
 * 4 shows loaded ads and the banner. Codes 5 and 6 drop the loading footer and toast a message,
 * and 5 also finishes the activity. Code 7 starts a load and code 8 rotates the banner. The
 * activity's loading flag stops loads from overlapping: 7 sets it, and 4, 5 and 6 clear it. Any
 * exception is logged instead of propagating.
 */
package com.dranero.escore.recommendwall;

import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.widget.Toast;

import com.ThousandFeet.net.engine.LogUtil;
import com.dranero.escore.sdk.SdkConfig;
import com.dranero.escore.sdk.download.AdDownloader;
import com.dranero.escore.sdk.net.RemoteImageLoader;
import com.dranero.escore.sdk.view.bannerView;
import com.dranero.escore.sdk.widget.WallInfo;

class WallHandler extends Handler{
	final ShowWallRecommendActivity activity;
	WallHandler(ShowWallRecommendActivity activity){
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			
			case 0:// 更新某个项目状态信息
				// The ad id arrives as a long under "mId", defaulting to 0 when absent, and is
				// cast to int for the lookup among the adapter's items.
				long id = msg.getData().getLong("mId", 0);
				WallInfo ad = AdDownloader.findById((int) id,
						activity.adapter.getItems());
				if (ad != null)
					ad.state = 0;
				if (activity.adapter != null)
					activity.adapter.notifyDataSetChanged();
				break;
			case 1:// 更新某个项目状态信息
				long id1 = msg.getData().getLong("mId", 0);
				WallInfo ad1 = AdDownloader.findById((int) id1,
						activity.adapter.getItems());
				if (ad1 != null)
					ad1.state = 1;
				if (activity.adapter != null)
					activity.adapter.notifyDataSetChanged();
				break;
			case 2:// 更新某个项目状态信息
				long id2 = msg.getData().getLong("mId", 0);
				WallInfo ad2 = AdDownloader.findById((int) id2,
						activity.adapter.getItems());
				// Only state 2 also shows a toast: the ad title followed by downloadSuffix.
				if (ad2 != null) {
					ad2.state = 2;
					Toast.makeText(
							activity.wallActivity,
							ad2.title + SdkConfig.strings.downloadSuffix,
							Toast.LENGTH_LONG).show();
				}
				if (activity.adapter != null)
					activity.adapter.notifyDataSetChanged();
				break;
			case 3:// 更新某个项目状态信息
				long id3 = msg.getData().getLong("mId", 0);
				WallInfo ad3 = AdDownloader.findById((int) id3,
						activity.adapter.getItems());
				if (ad3 != null)
					ad3.state = 3;
				if (activity.adapter != null)
					activity.adapter.notifyDataSetChanged();
				break;
			case 4:// 广告列表加载完成
				if (activity.adList != null && activity.adList.size() > 0) {
					activity.showBanner();
				}
				// The title background is re-fetched from SdkConfig.smallImages and reapplied once
				// the list has loaded.
				activity.wallLayout.titleBackground = SdkConfig.smallImages
						.get("/res/drawable/wall_top_background.png");
				activity.wallLayout.titleBar.setBackgroundDrawable(activity.wallLayout.titleBackground);
				activity.adapter.setAds(activity.loadedAds);
				// The footer is removed only when the static currentPage equals
				// SdkConfig.totalPages, and stays while more pages remain.
				if (ShowWallRecommendActivity.currentPage == SdkConfig.totalPages)
					activity.wallLayout.listView.removeFooterView(activity.footerView);
				activity.adapter.notifyDataSetChanged();
				activity.loading = false;
				break;
	
			case 5:// 提示错误并关闭页面
				if (activity.wallLayout != null) {
					activity.wallLayout.listView.removeFooterView(activity.footerView);
					String message = msg.getData().getString("message");
					if (message != null && !message.trim().equals(""))
						Toast.makeText(activity.wallActivity, message,
								Toast.LENGTH_LONG).show();
				}
				// loading is cleared even when wallLayout is null, so a later code 7 can start a
				// new load.
				activity.loading = false;
				activity.wallActivity.finish();
				break;
			case 6:// 提示错误，不关闭页面
				if (activity.wallLayout != null) {
					activity.wallLayout.listView.removeFooterView(activity.footerView);
					String message = msg.getData().getString("message");
	
					if (message != null && !message.trim().equals(""))
						Toast.makeText(activity.wallActivity, message,
								Toast.LENGTH_LONG).show();
				}
				activity.loading = false;
				break;
			case 7:// 加载广告
				// A request that arrives while a load is running is dropped. The flag is set
				// before loadAds, so a repeated 7 cannot start a second load.
				if (!activity.loading) {
					activity.loading = true;
					activity.loadAds();
				}
				break;
				
			case 8:
				
				// 轮换横幅广告
				RemoteImageLoader.INSTANCE.loadImage(activity,((WallInfo) activity.adList.get(activity.firstIndex)).adimage_url, activity.firstImage,320, 175);
				RemoteImageLoader.INSTANCE.loadImage(activity,((WallInfo) activity.adList.get(activity.secondIndex)).adimage_url, activity.secondImage,320, 175);
				// animIndex cycles through inAnimations: with 3 entries it runs 0, 1, 2, 0. The
				// same index selects the out animation, so outAnimations must hold at least as
				// many entries.
				if (activity.animIndex < activity.inAnimations.size() - 1) {
					activity.animIndex++;
				} else {
					activity.animIndex = 0;
				}
				
				bannerView bannerView = activity.wallLayout.banner;
				bannerView.setInAnimation((Animation) activity.inAnimations.get(activity.animIndex));
				bannerView.setOutAnimation((Animation) activity.outAnimations.get(activity.animIndex));
				bannerView.showNext();
				break;
	
			}
		} catch (Exception ex) {
			LogUtil.error("[ERR]", "handler: " + ex);
		}
		super.handleMessage(msg);
	}
}
