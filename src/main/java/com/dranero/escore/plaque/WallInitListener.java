package com.dranero.escore.plaque;

import android.content.Context;
import android.view.View;

import com.dranero.escore.sdk.widget.UpdateScordNotifier;

/**
 * SDK初始化完成后开始加载插屏
 */
class WallInitListener implements UpdateScordNotifier {
	private final Context context;
	private final View wall_parseBack;
	private final int wall_flag;
	private final UpdateScordNotifier uscord;

	WallInitListener(Context context, View wall_parseBack, int wall_flag, UpdateScordNotifier uscord) {
		this.context = context;
		this.wall_parseBack = wall_parseBack;
		this.wall_flag = wall_flag;
		this.uscord = uscord;
	}

	@Override
	public void updateScoreSuccess(int type, int current, int change, String msg) {
		PlaqueWallManager.startWallLoad(context, wall_parseBack, wall_flag, uscord);
	}

	@Override
	public void updateScoreFailed(int type, int code, String msg) {
		if (uscord != null)
			uscord.updateScoreFailed(type, code, msg);
	}
}
