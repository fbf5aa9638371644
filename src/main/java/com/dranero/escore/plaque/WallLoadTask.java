/*
 * Loads a plaque ad on a background thread: it fetches the first page of plaque ads, takes the
 * first one whose image downloads, then on the UI thread replaces any open popup with a new one
 * centred on the activity. PlaqueWallManager.isLoading is 1 while this runs, and its popupWindow
 * and isExpanded statics are set for the new popup. The notifier, if given, hears success or
 * failure with type 5.
 */
package com.dranero.escore.plaque;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dranero.escore.sdk.util.DrawableLoader;
import com.dranero.escore.sdk.widget.UpdateScordNotifier;
import com.dranero.escore.sdk.widget.WallInfo;

import java.util.List;

/**
 * 加载插屏广告并在context的Activity上弹出
 */
class WallLoadTask implements Runnable {
	private final Context context;
	private final int wall_flag;
	private final UpdateScordNotifier notifier;

	/**
	 * @param callerView 调用者的View，不在任何窗口中(不用)
	 */
	WallLoadTask(Context context, int wall_flag, UpdateScordNotifier notifier, View callerView) {
		this.context = context;
		this.wall_flag = wall_flag;
		this.notifier = notifier;
	}

	@Override
	public void run() {
		// Set before fetching so others can see a load is running; it goes back to 0 at the end
		// whether or not an ad was found.
		PlaqueWallManager.isLoading = 1;
		WallInfo wallInfo = null;
		Drawable image = null;
		// 插屏page_type为5，取第一个图片可用的广告
		List<WallInfo> adList = PlaqueWallManager.fetchAdList(context, 1, 5, wall_flag);
		if (adList != null) {
			for (WallInfo wi : adList) {
				// Downloads each ad's image in list order until one works, e.g. if the first URL
				// fails, the second ad is shown.
				image = DrawableLoader.load(context, wi.adimage_url, null);
				if (image != null) {
					wallInfo = wi;
					break;
				}
			}
		}
		if (wallInfo != null) {
			final WallInfo info = wallInfo;
			final Drawable icon = image;
			((Activity) context).runOnUiThread(new Runnable() {
				public void run() {
					// Only one plaque stays open: the earlier popup is dismissed before the new
					// one takes its place in popupWindow.
					if (PlaqueWallManager.popupWindow != null)
						PlaqueWallManager.popupWindow.dismiss();
					// isExpanded is true only for ads in state 3.
					PlaqueWallManager.isExpanded = info.state == 3;
					PopupWindow window = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					window.setContentView(PlaqueWallManager.buildWallView(context, window, info, icon,
							info.adimage_width, info.adimage_height));
					PlaqueWallManager.popupWindow = window;
					// wall_parseBack不在任何窗口中，弹在context的Activity上
					window.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
				}
			});
			// Success is reported right after the UI work is posted, before the popup is actually
			// on screen.
			if (notifier != null)
				notifier.updateScoreSuccess(5, 0, 0, "插屏加载成功!");
		} else if (notifier != null) {
			notifier.updateScoreFailed(5, 400, "获取数据失败!");
		}
		PlaqueWallManager.isLoading = 0;
	}
}
