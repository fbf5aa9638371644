/*
 * Entry point for plaque ads: a lazily created singleton whose context and notifier are replaced
 * on each getInstance call, and whose getPlaque hands the loading to PlaqueWallManager on a new
 * thread.
 */
package com.dranero.escore.plaque;

import android.content.Context;
import android.view.View;

import com.dranero.escore.sdk.widget.UpdateScordNotifier;

/**
 * 插屏广告入口
 */
public class PlaqueSDK {

	private static PlaqueSDK instance = null;
	private Context context;
	private UpdateScordNotifier notifier;

	private PlaqueSDK() {
	}

	/**
	 * 保证单例模式
	 */
	public static PlaqueSDK getInstance(Context context, UpdateScordNotifier notifier) {
		// Each call overwrites the stored context and notifier, so the last caller's values are
		// the ones used.
		if (instance == null)
			instance = new PlaqueSDK();
		instance.context = context;
		instance.notifier = notifier;
		return instance;
	}

	/**
	 * 显示插屏广告，加载在后台线程进行（初始化中时会等待）
	 * @param callerView 调用者的View
	 * @param flag 图片类型，YjfSDK.ADIMAGE_FLAG_PLAQUE_CROSS 或 ADIMAGE_FLAG_PLAQUE_VERTICAL
	 */
	public void getPlaque(final View callerView, final int flag) {
		// Copied into locals so that a later getInstance call with another context does not change
		// this request.
		final Context context = this.context;
		final UpdateScordNotifier notifier = this.notifier;
		new Thread(new Runnable() {
			public void run() {
				PlaqueWallManager.initWallData(context, callerView, flag, notifier);
			}
		}).start();
	}
}
