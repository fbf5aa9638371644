/*
 * Builds the wall screen in code as a vertical stack. At the top is a title bar holding a bold,
 * shadowed, centred title. Below it is a banner from BannerFactory, then a white frame holding a
 * list with no dividers that takes the remaining height. The parts are public fields so that the
 * activity and WallHandler can reach the list, banner and title bar, and can replace the title
 * bar's background after data arrives.
 */
package com.dranero.escore.scorewall;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dranero.escore.sdk.banner.BannerFactory;
import com.dranero.escore.sdk.ui.ImageLoader;
import com.dranero.escore.sdk.util.DpUtil;
import com.dranero.escore.sdk.view.bannerView;

public class ScoreWallView extends LinearLayout {
	public ListView listView;
	public LinearLayout titleBar;
	public TextView titleText;
	public FrameLayout contentFrame;
	public bannerView banner;
	public Drawable backgroundDrawable;

	public ScoreWallView(Activity activity) {
		super(activity);
		initView(activity);
	}

	@SuppressWarnings("deprecation")
	private FrameLayout addListView(Context ctxt, FrameLayout frameLayout) {

		listView = new ListView(ctxt);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);
		listView.setLayoutParams(layoutParams);
		listView.setFocusable(true);
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setDividerHeight(0);
		listView.setDivider(null);

		frameLayout.addView(listView);
		return frameLayout;
	}

	@SuppressWarnings("deprecation")
	private void initView(Activity act) {
		/**
		 * 设置最外层LinearLayout的背景
		 */
		setBackgroundColor(Color.rgb(213, 213, 213));

		// Fetched while the view is built. WallHandler later replaces it with the cached copy from
		// SdkConfig.smallImages.
		backgroundDrawable = ImageLoader
				.fetchDrawable("/res/drawable/wall_top_background.png");

		LinearLayout.LayoutParams rootLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		this.setLayoutParams(rootLp);
		this.setOrientation(LinearLayout.VERTICAL);

		titleText = new TextView(act);
		LinearLayout.LayoutParams tvLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		titleText.setGravity(Gravity.CENTER);
		titleText.setTextColor(Color.WHITE);
		// Sized in dp rather than sp, so the title ignores the user's font-size setting.
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		titleText.getPaint().setFakeBoldText(true);
		titleText.setLayoutParams(tvLp);
		titleText.setShadowLayer(DpUtil.dpToPx(act, 2),
				DpUtil.dpToPx(act, -1), DpUtil.dpToPx(act, -1),
				Color.rgb(47, 48, 50));
		titleText.setText("安装应用获得奖励");

		/**
		 * 标题栏目LinearLayout
		 */

		titleBar = new LinearLayout(act);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				DpUtil.dpToPx(act, 44));

		titleBar.setLayoutParams(lp);
		titleBar.setBackgroundDrawable(backgroundDrawable);
		titleBar.setGravity(Gravity.CENTER);
		titleBar.addView(titleText);

		// Index 0 puts the title bar first. The banner and content are then appended at
		// getChildCount, giving the order title, banner, content.
		addView(titleBar, 0);

		/**
		 * banner 栏目
		 */

		banner = BannerFactory.createBanner(act, 1);
		addView(banner, getChildCount());

		/**
		 * 内容栏目FrameLayout
		 */
		contentFrame = new FrameLayout(act);
		// Weight 1 with FILL_PARENT makes the content frame take whatever height is left after the
		// title bar and banner.
		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT, 1);

		contentFrame.setLayoutParams(contentParams);
		contentFrame.setBackgroundColor(Color.WHITE);
		contentFrame = addListView(act, contentFrame);

		addView(contentFrame, getChildCount());

		// Replaces the earlier 44dp params, so the title bar's final height is 35dp.
		lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				DpUtil.dpToPx(act, 35));
		titleBar.setLayoutParams(lp);

	}

}
