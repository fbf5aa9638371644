/*
 * Builds the wall screen in code as a vertical stack. From top to bottom it holds a title bar with
 * centered bold white text, a banner from BannerFactory, and a white frame with a list view that
 * takes the remaining height. The title bar, list, banner and title background are public fields,
 * so the activity and its handler can fill and restyle them after construction. WallHandler later
 * reapplies the title background and removes the list footer through them.
 */
package com.dranero.escore.recommendwall;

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

public class WallLayout extends LinearLayout {
	public TextView titleView;
	public ListView listView;
	public LinearLayout titleBar;
	public FrameLayout listContainer;
	public Drawable titleBackground;
	public bannerView banner;
	private Drawable backgroundDrawable;

	public WallLayout(Activity activity,int pageType) {
		super(activity);
		initViews(activity,pageType);
	}

	/**
	 * pageType is not read here. The list fills its frame, and the code returns the same container
	 * it was given.
	 */
	private FrameLayout setupListView(Context context, FrameLayout container,int pageType) {
		listView = new ListView(context);
		listView.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
		listView.setFocusable(true);
		// A cache color hint of 0 is transparent. With no divider and a divider height of 0, rows
		// sit flush against each other.
		listView.setCacheColorHint(0);
		listView.setDividerHeight(0);
		listView.setDivider(null);
		container.addView(listView);
		return container;
	}

	private void initViews(Activity activity, int pageType) {
		setBackgroundColor(Color.rgb(213, 213, 213));
		// The title background comes from the same drawable resource that WallHandler later
		// reapplies from SdkConfig.smallImages.
		titleBackground = ImageLoader.fetchDrawable("/res/drawable/wall_top_background.png");
		backgroundDrawable = ImageLoader.fetchDrawable("/res/drawable/wall_top_background.png");
		this.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		this.setOrientation(LinearLayout.VERTICAL);

		// 标题

		titleView = new TextView(activity);
		LinearLayout.LayoutParams tvl = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		titleView.setGravity(Gravity.CENTER_HORIZONTAL
				| Gravity.CENTER_VERTICAL);
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				14.0F);
		
		titleView.getPaint().setFakeBoldText(true);
		titleView.setLayoutParams(tvl);
		titleView.setShadowLayer(DpUtil.dpToPx(activity, 2f), DpUtil
				.dpToPx(activity, -1f), DpUtil.dpToPx(activity, -1f), Color
				.rgb(47, 48, 50));
		titleView.setText("\u7cbe\u54c1\u5e94\u7528\u63a8\u8350");
		
		titleBar = new LinearLayout(activity);
		LayoutParams lp = new LayoutParams(
				LayoutParams.FILL_PARENT, DpUtil.dpToPx(activity, 44f));
		titleBar
				.setLayoutParams(lp);
		titleBar.setBackgroundDrawable(titleBackground);
		titleBar.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);

		titleBar.addView(titleView);
		// Index 0 places the title bar first. The banner and list container are appended at
		// getChildCount, so the order is title, banner, list.
		this.addView(titleBar, 0);
		
		// Banner kind 1 from BannerFactory; WallHandler rotates its children with in and out
		// animations.
		banner=BannerFactory.createBanner(activity, 1);
		this.addView(banner,this.getChildCount());

		listContainer = new FrameLayout(activity);
		LayoutParams lp2=new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT,1);
		listContainer
				.setLayoutParams(lp2);
		listContainer.setBackgroundColor(Color.WHITE);
		setupListView(activity, listContainer,pageType);
		this.addView(listContainer, this.getChildCount());
		LayoutParams lp3 = new LayoutParams(
				LayoutParams.FILL_PARENT, DpUtil.dpToPx(activity, 35f));
		// This replaces the 44dp height set when the bar was created, so the title bar ends up
		// 35dp tall.
		titleBar.setLayoutParams(lp3);
	}
}
