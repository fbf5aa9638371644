/*
 * Callback pair: success reports current and changed values with a message; failure reports a
 * code.
 */
package com.dranero.escore.sdk.widget;

/**
 * 加载结果的回调，type 4 为banner，5 为插屏
 */
public interface UpdateScordNotifier {
	void updateScoreSuccess(int type, int current, int change, String message);

	void updateScoreFailed(int type, int code, String message);
}
