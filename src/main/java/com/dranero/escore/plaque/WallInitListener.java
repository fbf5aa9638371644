/*
 * Links SDK initialisation to plaque loading: success starts the load with the saved context, view
 * and image flag, while failure goes on unchanged to the caller's notifier, if there is one.
 */
package com.dranero.escore.plaque;

import android.content.Context;
import android.view.View;

import com.dranero.escore.sdk.widget.UpdateScordNotifier;

/**
 * SDK初始化完成后开始加载插屏
 */
class WallInitListener implements UpdateScordNotifier {
	private final Context context;
	private final View callerView;
	private final int wall_flag;
	private final UpdateScordNotifier notifier;

	WallInitListener(Context context, View callerView, int wall_flag, UpdateScordNotifier notifier) {
		this.context = context;
		this.callerView = callerView;
		this.wall_flag = wall_flag;
		this.notifier = notifier;
	}

	@Override
	public void updateScoreSuccess(int type, int current, int change, String msg) {
		// The arguments of the init success are dropped, so the caller's notifier hears nothing
		// about initialisation succeeding.
		PlaqueWallManager.startWallLoad(context, callerView, wall_flag, notifier);
	}

	@Override
	public void updateScoreFailed(int type, int code, String msg) {
		if (notifier != null)
			notifier.updateScoreFailed(type, code, msg);
	}
}
