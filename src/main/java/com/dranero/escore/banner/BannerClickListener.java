/*
 * Handles a tap on a banner's image by branching on the ad's ad_type: it opens a detail screen,
 * opens a web screen, hands off to the open-or-download path, or toggles an overlay on the banner
 * container. The toggle uses BannerModel's static maskView and expandButton, and expects the
 * banner image at child index 0, the overlay at index 1 and the button at index 2.
 */
package com.dranero.escore.banner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.dranero.escore.sdk.SdkConfig;
import com.dranero.escore.sdk.util.DeviceInfo;
import com.dranero.escore.sdk.view.DetailActivity;
import com.dranero.escore.sdk.view.WebActivity;
import com.dranero.escore.sdk.widget.WallInfo;

/**
 * Banner点击监听器<p>
 */
class BannerClickListener implements View.OnClickListener{
	private final WallInfo info;
	private final Context context;
	private final RelativeLayout layout;
	
    BannerClickListener(WallInfo info,Context context,RelativeLayout layout) {
		this.info = info;
		this.context = context;
		this.layout = layout;
		
	}
	@Override
	public void onClick(View view) {
		if(info == null || info.id == null){
			return;
		}
		
		if(info.ad_type == 0){		// 1. to wall detail content
			Intent intent = new Intent();
			 Bundle bundle = new Bundle();
			 bundle.putSerializable("wallInfo", this.info);
			 bundle.putInt("adType", 4);						// banner:4
			 
			 intent.putExtras(bundle);
			 intent.setClass(this.context, DetailActivity.class);
			 this.context.startActivity(intent);
			 
		}else if(info.ad_type == 1){	// 2. to web
			// The intent below carries no extras, so this shared static field is the only place
			// the ad is put.
			SdkConfig.currentWallInfo = info;
			
			Intent intent = new Intent();
			intent.setClass(this.context, WebActivity.class);
			this.context.startActivity(intent);
			
		}else if(info.ad_type == 3){	// 3. start download
			ExpandButtonClickListener.openOrDownload(this.context, info);
		}else {							// 4. expand or unexpand
			// The button's visibility serves as the expanded flag: visible means the overlay is
			// currently showing.
			switch(BannerModel.expandButton.getVisibility()){
			case View.VISIBLE:
				// Index 2 must go before index 1; removing 1 first would shift the button down to
				// index 1 and leave no child at index 2.
				this.layout.removeViewAt(2);							// 删除按钮
				this.layout.removeViewAt(1);							// 删除贴片
				BannerModel.expandButton.setVisibility(View.GONE);
				break;
			default:
				// Strips any leftover children so the two adds below land exactly at indices 1 and
				// 2.
				while(this.layout.getChildCount() > 1){
					this.layout.removeViewAt(1);						// 清除其它按钮
				}
				
				this.layout.addView(BannerModel.maskView, 1);			// 1. 显示贴片
				this.layout.addView(BannerModel.expandButton, 2);		// 2. 显示按钮
				
				if(DeviceInfo.getOsVersion()!=null&&DeviceInfo.getOsVersion().contains("Android4.1.2")){
				}else{
				 TranslateAnimation animation =
		         		new TranslateAnimation(500f, 0f,// 从右侧平移到中部 
		         				0f, 0f);
				 animation.setDuration(200);
				 // fillAfter keeps the button at offset 0 after its 200 ms slide in from 500 px to
				 // the right.
				 animation.setFillAfter(true);
			     BannerModel.expandButton.startAnimation(animation);
				}

			    BannerModel.expandButton.setVisibility(View.VISIBLE);
			    
			    new Thread(new BannerExpandTask(this, context,info)).start();
				break;
			}
		}
	}
}
