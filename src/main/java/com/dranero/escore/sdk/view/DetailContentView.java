/*
 * Full-size layout holding only a centred progress spinner, shown while an ad's detail loads.
 */
package com.dranero.escore.sdk.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * 详情加载时显示的等待视图，加载完成后由DetailHandler换成DetailScrollView
 */
public class DetailContentView extends LinearLayout {

	public DetailContentView(Context context) {
		super(context);
		// Filling both directions lets the centre gravity put the spinner in the middle of the
		// whole area.
		setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		setGravity(Gravity.CENTER);
		addView(new ProgressBar(context));
	}
}
