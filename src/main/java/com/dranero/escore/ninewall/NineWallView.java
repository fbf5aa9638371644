/*
 * Builds the nine-grid wall screen as a vertical stack: a title bar, a banner from BannerFactory,
 * a 12dp white spacer, and a white container that holds the app grid and takes the remaining
 * height. Everything is created in the constructor, and the children are appended in that order.
 * The public fields expose the pieces that the message handler changes later. The handler swaps
 * the title background, removes the loading view from the grid container and drives the banner's
 * flip animation.
 */
package com.dranero.escore.ninewall;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dranero.escore.sdk.SdkConfig;
import com.dranero.escore.sdk.banner.BannerFactory;
import com.dranero.escore.sdk.ui.ImageLoader;
import com.dranero.escore.sdk.util.DpUtil;
import com.dranero.escore.sdk.view.bannerView;

/**
 * 九宫格应用墙的主布局：标题栏、条幅广告和应用网格
 */
public class NineWallView extends LinearLayout {

	public LinearLayout titleBar;

	private Drawable topBackground;

	/**
	 * The message handler replaces this from SdkConfig.smallImages and then reapplies it to
	 * titleBar; assigning the field alone does not change the bar's background.
	 */
	public Drawable titleBackground;
	
	public GridView gridView;
	
	public ListView listView;
	
	public FrameLayout gridContainer;

	public TextView titleView;

	public NineWallView(Activity context, int flag) {
		super(context);
		buildLayout(context);
        
	}

	private FrameLayout createGrid(Context context, FrameLayout frameLayout) {
		
		gridView = new GridView(context);
		gridView.setLayoutParams(new LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT));
		gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gridView.setCacheColorHint(Color.TRANSPARENT);
		// The column count is read from SdkConfig once, when the grid is created, so changing the
		// setting later does not affect an existing view.
		gridView.setNumColumns(SdkConfig.gridColumns);
		frameLayout.addView(gridView);
		return frameLayout;
	}

	private void buildLayout(final Activity context) {
		
		setBackgroundColor(Color.rgb(213, 213, 213));//卡片灰色的背景颜色
		
		titleBackground = ImageLoader.fetchDrawable("/res/drawable/wall_top_background.png");
		this.topBackground = ImageLoader
				.fetchDrawable("/res/drawable/wall_top_background.png");
		
		setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		setOrientation(LinearLayout.VERTICAL);
		
		titleView = new TextView(context);//标题
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		
		titleView.setGravity(android.view.Gravity.CENTER);
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		titleView.getPaint().setFakeBoldText(true);
		titleView.setLayoutParams(layoutParams);
		// A 2dp radius with offsets of -1dp and -1dp places the dark shadow above and to the left
		// of the white text.
		titleView.setShadowLayer(DpUtil.dpToPx(context,2), DpUtil.dpToPx(context,-1), DpUtil.dpToPx(context,-1), Color.rgb(47,48,50));
		titleView.setText("精品应用推荐");
		this.titleBar = new LinearLayout(context);
		
		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, DpUtil.dpToPx(context, 44));
		
		titleBar.setLayoutParams(layoutParams2);
		
		titleBar.setBackgroundDrawable(titleBackground);
		titleBar.setGravity(android.view.Gravity.CENTER);
		titleBar.addView(titleView);//标题总布局
		
		addView(titleBar, 0);
		adBanner = BannerFactory.createBanner(context, 1);
        // Passing getChildCount() appends the view, so the banner sits directly below the title
        // bar that was added at index 0.
        addView(adBanner, getChildCount());
	        
        LinearLayout linearLayout=new LinearLayout(context);//条幅广告下方的白色间隔条
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, DpUtil.dpToPx(context, 12)));
        linearLayout.setBackgroundColor(Color.WHITE);
        addView(linearLayout,getChildCount());
        
		gridContainer = new FrameLayout(context);
		// A FILL_PARENT height with weight 1 lets this container take whatever height the title
		// bar, banner and spacer leave over.
		LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT,1.0f);
		
		gridContainer.setLayoutParams(layoutParams3);
		
		gridContainer.setBackgroundColor(Color.WHITE);
		
		createGrid(context, gridContainer);
		
		addView(gridContainer, getChildCount());
	        
		LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, DpUtil.dpToPx(context, 35));
		
		// Runs last and overrides the earlier 44dp height; moving it above the 44dp params would leave
		// the bar at 44dp.
		titleBar.setLayoutParams(layoutParams4);
	}
	/**
	 * 条幅广告层
	 */
	public bannerView adBanner;
}
