/*
 * Shows the score wall as a paged list that grows at the bottom, with a rotating banner above it.
 * Loading is a loop: loadAds asks the SDK for the next page, and the result arrives as message 4
 * on the handler. Message 4 moves the paging state on and picks out the new items before the base
 * WallHandler handles the message. A scroll to the bottom then calls loadAds again. The paging
 * fields are static and shared by every instance, so onCreate resets them.
 */
package com.dranero.escore.scorewall;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.dranero.escore.recommendwall.WallViews;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 积分墙：横幅轮换两张广告图片，列表滚到底部时加载下一页
 */
public class ShowWallActivity extends Activity {
	/**
	 * Items asked for per request; each new page adds at most this many rows.
	 */
	private static final int PAGE_SIZE = 10;

	/**
	 * Set to the newest created instance, so code outside the activity can reach the visible wall.
	 */
	static ShowWallActivity instance;
	/**
	 * Guards loadAds against duplicate requests while one page is still in flight.
	 */
	static boolean isLoading;
	static int currentPage;// 已加载的页数
	/**
	 * Copy of every loaded ad, which the banner timer cycles through.
	 */
	List bannerAds;
	int currentBannerIndex;
	int nextBannerIndex;
	ImageView currentBannerImage;
	ImageView nextBannerImage;
	int animationIndex;
	List inAnimations = new ArrayList();
	List outAnimations = new ArrayList();
	ScoreWallView wallView;
	ScoreWallAdapter adapter;
	List adList;// 新加载的一页
	View footerView;

	private WallHandler handler;
	private Timer timer;
	private int bannerTick;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		instance = this;
		isLoading = false;
		currentPage = 0;
		// Anonymous subclass, so the paging fields are updated before the message goes on to
		// WallHandler's own handling.
		handler = new WallHandler(this) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 4) {// 新的一页已加入SDK的列表，列表只追加新的一页
					List all = ScoreAdListSDK.getInstance(ShowWallActivity.this).getAdList();
					currentPage++;
					// The adapter still holds only the earlier rows, so its count marks where the
					// new page starts. If it shows 10 and the SDK list has 20, adList gets items
					// 10 to 19. The copy detaches the list from the SDK's backing list.
					adList = new ArrayList(all.subList(adapter.getCount(), all.size()));
					bannerAds = new ArrayList(all);
				}
				super.handleMessage(msg);
			}
		};
		wallView = new ScoreWallView(this);
		adapter = new ScoreWallAdapter(this);
		footerView = WallViews.footer(this);
		// The footer goes in before setAdapter, which older ListView releases require; with false
		// it can't be selected. Its presence also tells the scroll listener that more pages may
		// exist.
		wallView.listView.addFooterView(footerView, null, false);
		wallView.listView.setAdapter(adapter);
		wallView.listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			public void onScroll(AbsListView view, int first, int visible, int total) {
				// 底部还在(未到最后一页)且已滚到底部时加载下一页
				if (first + visible >= total && wallView.listView.getFooterViewsCount() > 0)
					loadAds();
			}
		});
		setContentView(wallView);
		loadAds();
	}

	private void loadAds() {
		if (isLoading)
			return;
		isLoading = true;
		// Pages are numbered from 1, so after two loaded pages this asks for page 3 of 10 items.
		ScoreAdListSDK.getInstance(this).getAdInitInfo(PAGE_SIZE, currentPage + 1, handler);
	}

	void showBanner() {
		// A running timer means the banner is already set up, so repeated calls change nothing.
		if (timer != null)
			return;
		wallView.banner.removeAllViews();
		currentBannerImage = WallViews.bannerImage(wallView.banner);
		nextBannerImage = WallViews.bannerImage(wallView.banner);
		WallViews.animations(inAnimations, outAnimations);
		// A daemon timer thread, so the timer alone never keeps the process alive.
		timer = new Timer(true);
		timer.schedule(new TimerTask() {
			public void run() {
				// 将要显示的那张图片换成下一条广告
				if (++bannerTick % 2 == 1)
					nextBannerIndex = bannerTick % bannerAds.size();
				else
					currentBannerIndex = bannerTick % bannerAds.size();
				// The tick only updates indexes; message 8 hands the view work to the handler's
				// thread. With 3 ads, ticks 1 to 4 set next=1, current=2, next=0, current=1.
				handler.sendEmptyMessage(8);
			}
		}, 0, 5000);
	}

	@Override
	protected void onDestroy() {
		// Cancel stops the 5-second ticks, which would otherwise keep posting to a destroyed
		// activity.
		if (timer != null)
			timer.cancel();
		ScoreAdListSDK.getInstance(this).onDestroy();
		super.onDestroy();
	}
}
