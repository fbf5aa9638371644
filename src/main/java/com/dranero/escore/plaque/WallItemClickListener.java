/*
 * Handles a tap on the ad image by choosing an action from the ad's ad_type. Type 0 opens
 * DetailActivity with the ad and adType 5. Type 1 opens WebActivity. Type 3 closes the popup and
 * opens or downloads the app. Any other type toggles an overlay made of the mask and toggle button
 * that PlaqueWallManager stored.
 */
package com.dranero.escore.plaque;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.dranero.escore.banner.ExpandButtonClickListener;
import com.dranero.escore.sdk.SdkConfig;
import com.dranero.escore.sdk.util.DeviceInfo;
import com.dranero.escore.sdk.view.DetailActivity;
import com.dranero.escore.sdk.view.WebActivity;
import com.dranero.escore.sdk.widget.WallInfo;

/**
 * 广告popup点击事件
 */
class WallItemClickListener implements View.OnClickListener{
	private final WallInfo wallInfo;
	private final Context context;
	private final PopupWindow window;
	private final RelativeLayout layout;
	
	WallItemClickListener(final WallInfo wallInfo, final Context context,
			final PopupWindow window,final RelativeLayout layout) {
		this.wallInfo = wallInfo;
		this.context = context;
		this.window = window;
		this.layout = layout;
	}

	@Override
	public void onClick( View v ) {
        Intent intent;
        if(wallInfo.ad_type == 0){
			intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("wallInfo", wallInfo);
			bundle.putInt("adType", 5);
			intent.putExtras(bundle);
			intent.setClass(context, DetailActivity.class);
			context.startActivity(intent);
		}else if(wallInfo.ad_type == 1){
			// The intent carries no extras, so WebActivity gets the ad only through this shared
			// static field, which must be set before startActivity.
			SdkConfig.currentWallInfo = wallInfo;
			intent = new Intent(); 
	        intent.setClass(context, WebActivity.class);
	        context.startActivity(intent);
		}else if(wallInfo.ad_type == 3){
        	// The popup is dismissed first, before the app is opened or its download starts.
        	window.dismiss();
        	ExpandButtonClickListener.openOrDownload(context, wallInfo);
        }else {
			// GONE means no overlay is shown: the mask goes in at index 2 and the toggle at index
			// 3, above the image and close button. Later taps on other types alternate between
			// showing and hiding the overlay.
			switch (PlaqueWallManager.toggleButton.getVisibility()) {
				case Button.GONE :
					layout.addView(PlaqueWallManager.maskView, 2);
					layout.addView(PlaqueWallManager.toggleButton, 3);
					PlaqueWallManager.toggleButton.setVisibility(Button.VISIBLE);
					//Andriod4.1.2 特殊机型特殊处理
					if(DeviceInfo.getOsVersion()==null||!DeviceInfo.getOsVersion().contains("Android4.1.2")){
						// Slides the button in from 500 px to the right over 200 ms; setFillAfter
						// keeps it at its end position. Skipped when the OS version string
						// contains Android4.1.2.
						TranslateAnimation translateAnimation = new TranslateAnimation(500, 0, 0, 0);  
						translateAnimation.setDuration(200);
						translateAnimation.setFillAfter(true);
						PlaqueWallManager.toggleButton.startAnimation(translateAnimation);
					}
					// The WallItemClickThread runs each time the overlay is shown, not when it is
					// hidden.
					new Thread(new WallItemClickThread(this, context, wallInfo)).start();
					break;
				case Button.VISIBLE :
					PlaqueWallManager.toggleButton.setVisibility(Button.GONE);
					// Index 3 is removed before index 2: removing 2 first would shift the toggle
					// button down to index 2, and removeViewAt(3) would then fail.
					layout.removeViewAt(3);
					layout.removeViewAt(2);
					break;
			}
		}
	}
}
