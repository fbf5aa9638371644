/*
 * Builds views shared by the recommend and score walls: a padded loading footer, banner images
 * added straight to a bannerView, and three matched pairs of 500 ms in and out animations whose
 * positions line up across the two lists.
 */
package com.dranero.escore.recommendwall;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranero.escore.sdk.util.DpUtil;
import com.dranero.escore.sdk.view.bannerView;

import java.util.List;

/**
 * 推荐墙和积分墙共用的视图：加载中的列表底部、横幅图片和横幅的切换动画
 */
public class WallViews {

	/** 列表底部的“正在加载”，滚到它时加载下一页 */
	public static View footer(Context context) {
		TextView footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		// 12 dp above and below, turned into pixels for the device's density.
		footer.setPadding(0, DpUtil.dpToPx(context, 12), 0, DpUtil.dpToPx(context, 12));
		footer.setText("正在加载...");
		return footer;
	}

	/** 在横幅里加一张广告图片 */
	public static ImageView bannerImage(bannerView banner) {
		ImageView image = new ImageView(banner.getContext());
		// FIT_XY stretches the ad to fill the image whatever its aspect ratio.
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		banner.addView(image);
		return image;
	}

	/** 三对进出动画：左右滑动、上下滑动、淡入淡出 */
	public static void animations(List inAnimations, List outAnimations) {
		int self = Animation.RELATIVE_TO_SELF;
		// Offsets are fractions of the view's own size: the in animation slides from one width to
		// the right to 0, the out animation from 0 to one width to the left.
		add(inAnimations, new TranslateAnimation(self, 1, self, 0, self, 0, self, 0));
		add(outAnimations, new TranslateAnimation(self, 0, self, -1, self, 0, self, 0));
		// Vertical pair: enters from one height below and leaves one height upward.
		add(inAnimations, new TranslateAnimation(self, 0, self, 0, self, 1, self, 0));
		add(outAnimations, new TranslateAnimation(self, 0, self, 0, self, 0, self, -1));
		// Index 2 in both lists is the fade pair.
		add(inAnimations, new AlphaAnimation(0, 1));
		add(outAnimations, new AlphaAnimation(1, 0));
	}

	/**
	 * Every animation gets the same 500 ms duration before it is added.
	 */
	private static void add(List animations, Animation animation) {
		animation.setDuration(500);
		animations.add(animation);
	}
}
