/*
 * Shows the recommend wall list and a rotating two-image banner, driven by WallHandler messages: 7
 * asks for a page, 4 comes when a page has been added to RecommendAdListSDK's list, and 8
 * refreshes the banner. The handler subclass counts pages and takes a copy of the SDK's list
 * before the base handler runs. showBanner starts, once only, a five-second timer that takes turns
 * choosing which banner image gets the next ad.
 */
package com.dranero.escore.recommendwall;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 应用推荐墙：横幅轮换两张广告图片，列表滚到底部时加载下一页
 */
public class ShowWallRecommendActivity extends Activity {
	/**
	 * Ads asked for per page; loadAds passes it together with the next page number.
	 */
	private static final int PAGE_SIZE = 10;

	static int currentPage;// 已加载的页数
	Activity wallActivity;
	List adList;// 横幅的广告
	int firstIndex;
	int secondIndex;
	ImageView firstImage;
	ImageView secondImage;
	List inAnimations = new ArrayList();
	List outAnimations = new ArrayList();
	int animIndex;
	WallLayout wallLayout;
	WallAdapter adapter;
	List loadedAds;// 列表的广告
	View footerView;
	boolean loading;

	private WallHandler handler;
	private Timer timer;
	private int bannerTick;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		wallActivity = this;
		// currentPage is static, so it is reset here before the first request asks for page 1.
		currentPage = 0;
		handler = new WallHandler(this) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 4) {// 新的一页已加入SDK的列表
					currentPage++;
					loadedAds = RecommendAdListSDK.getInstance(wallActivity).getAdList();
					// A separate list for the banner, so growth of loadedAds does not change it
					// until the next page arrives.
					adList = new ArrayList(loadedAds);
				}
				// Runs after the counters are updated, so the base handler sees the new page.
				super.handleMessage(msg);
			}
		};
		wallLayout = new WallLayout(this, 0);
		adapter = new WallAdapter(this, 0);
		footerView = WallViews.footer(this);
		// Added before setAdapter and not selectable; the scroll listener reads its presence as
		// more pages remaining, so once it is removed no more pages are asked for.
		wallLayout.listView.addFooterView(footerView, null, false);
		wallLayout.listView.setAdapter(adapter);
		wallLayout.listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			public void onScroll(AbsListView view, int first, int visible, int total) {
				// 底部还在(未到最后一页)且已滚到底部时加载下一页
				if (!loading && first + visible >= total && wallLayout.listView.getFooterViewsCount() > 0)
					handler.sendEmptyMessage(7);
			}
		});
		setContentView(wallLayout);
		// Asks for page 1 right away.
		handler.sendEmptyMessage(7);
	}

	void loadAds() {
		// e.g. after two pages it asks for page 3 with 10 ads.
		RecommendAdListSDK.getInstance(this).getAdInitInfo(PAGE_SIZE, currentPage + 1, handler);
	}

	void showBanner() {
		// Only the first call builds the images and the timer; later pages reuse them.
		if (timer != null)
			return;
		wallLayout.banner.removeAllViews();
		firstImage = WallViews.bannerImage(wallLayout.banner);
		secondImage = WallViews.bannerImage(wallLayout.banner);
		firstImage.setOnClickListener(new FirstAdClickListener(this));
		secondImage.setOnClickListener(new SecondAdClickListener(this));
		WallViews.animations(inAnimations, outAnimations);
		timer = new Timer(true);
		// The first tick fires at once, then one every 5 s; odd ticks change the second image's ad
		// and even ticks the first, e.g. with 4 ads tick 1 sets second to 1, tick 2 first to 2,
		// tick 3 second to 3. adList must not be empty.
		timer.schedule(new TimerTask() {
			public void run() {
				// 将要显示的那张图片换成下一条广告
				if (++bannerTick % 2 == 1)
					secondIndex = bannerTick % adList.size();
				else
					firstIndex = bannerTick % adList.size();
				handler.sendEmptyMessage(8);
			}
		}, 0, 5000);
	}

	@Override
	protected void onDestroy() {
		if (timer != null)
			timer.cancel();
		// After the timer stops, onDestroy is passed on to the SDK singleton as well.
		RecommendAdListSDK.getInstance(this).onDestroy();
		super.onDestroy();
	}
}
