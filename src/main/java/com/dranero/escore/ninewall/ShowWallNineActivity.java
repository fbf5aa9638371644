/*
 * Shows a grid ad wall whose pages load in the background and report back to WallMessageHandler
 * through numbered messages. 7 asks for the next page, 4 delivers one, 5 and 6 report a failure
 * and 8 refreshes the two banner images. The ad list, page index and loading flag are static and
 * reset in onCreate, so a new wall drops what an earlier one loaded. loadNextPage fills
 * bannerInfos and pendingWallInfos off the UI thread, and showBanners starts a timer that moves
 * two indexes over bannerInfos every five seconds.
 */
package com.dranero.escore.ninewall;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dranero.escore.plaque.PlaqueWallManager;
import com.dranero.escore.recommendwall.WallViews;
import com.dranero.escore.sdk.SdkConfig;
import com.dranero.escore.sdk.YjfSDK;
import com.dranero.escore.sdk.widget.WallInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 九宫格应用墙：分页加载网格广告(滑到底部加载下一页)，顶部两张条幅广告定时轮换
 */
public class ShowWallNineActivity extends Activity {

	/**
	 * Static handle to the most recently created wall, replaced in each onCreate.
	 */
	static ShowWallNineActivity instance;
	static List wallInfos = new ArrayList();
	/**
	 * Pages loaded so far: the fetch asks for pageIndex + 1, and 0 marks a failure on the first
	 * page.
	 */
	static int pageIndex;
	static boolean isLoading;

	NineWallView wallView;
	View loadingView;
	WallGridAdapter gridAdapter;
	/** 本页新取到的广告，由WallMessageHandler追加到wallInfos */
	List pendingWallInfos = new ArrayList();
	/** 有条幅图片的广告 */
	List bannerInfos = new ArrayList();
	/**
	 * Positions in bannerInfos of the ads on the two banner images; once showBanners has run, the
	 * second is one past the first modulo the list size.
	 */
	int firstBannerIndex;
	int secondBannerIndex;
	ImageView firstBannerImage;
	ImageView secondBannerImage;
	int animationIndex;
	List inAnimations = new ArrayList();
	List outAnimations = new ArrayList();
	private Handler handler = new WallMessageHandler(this);
	private Timer bannerTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		instance = this;
		// The statics still hold an earlier wall's state, so they are cleared before the first
		// page is requested.
		wallInfos.clear();
		pageIndex = 0;
		isLoading = false;
		// 总页数只在wallResultSize为0时读取，清零后由本墙的第一页重新读取
		SdkConfig.wallResultSize = 0;

		wallView = new NineWallView(this, 0);
		setContentView(wallView);
		// Spinner that loadNextPage adds to the grid container while a page loads.
		loadingView = new ProgressBar(this);
		loadingView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		wallView.gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			// 滑到最后一格且还有下一页时加载
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// e.g. with 12 items and cells 6 to 11 visible, 6 + 6 >= 12 holds, so reaching the
				// last cell asks for another page while fewer than totalPages are loaded;
				// totalItemCount > 0 keeps an empty grid from asking.
				if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
						&& pageIndex < SdkConfig.totalPages) {
					handler.sendEmptyMessage(7);
				}
			}
		});
		// Asks for the first page as soon as the views exist.
		handler.sendEmptyMessage(7);
	}

	@Override
	protected void onDestroy() {
		// Stops the rotation timer so it posts no more banner messages after the activity is gone.
		if (bannerTimer != null) {
			bannerTimer.cancel();
		}
		super.onDestroy();
	}

	/**
	 * 在后台取下一页网格广告，成功发4；取不到时第一页发5(关闭)，以后的页发6
	 */
	void loadNextPage() {
		// Adds a view, so it must be called on the UI thread; the fetch itself runs on a new
		// thread.
		wallView.gridContainer.addView(loadingView);
		new Thread(new Runnable() {
			public void run() {
				// pageIndex is read on the worker thread, so the page requested follows whatever
				// count holds when the thread runs.
				List<WallInfo> page = PlaqueWallManager.fetchAdList(ShowWallNineActivity.this, pageIndex + 1,
						YjfSDK.PAGE_TYPE_GRID, 0);
				if (page == null) {
					// A null result on the first page sends 5 and on any later page sends 6, each
					// with the network error text under the key message.
					Message msg = handler.obtainMessage(pageIndex == 0 ? 5 : 6);
					msg.getData().putString("message", SdkConfig.strings.networkErrorMessage);
					handler.sendMessage(msg);
					return;
				}
				for (WallInfo wallInfo : page) {
					// Only ads with a non-blank banner image URL join the rotation; a null or
					// blank URL keeps an ad in the grid only.
					if (wallInfo.adimage_url != null && !wallInfo.adimage_url.trim().equals("")) {
						bannerInfos.add(wallInfo);
					}
				}
				// Filled on the worker thread and read by the handler once message 4 arrives.
				pendingWallInfos.addAll(page);
				handler.sendEmptyMessage(4);
			}
		}).start();
	}

	/**
	 * 把两张条幅图片放进wallView.adBanner，开始定时轮换(只开始一次)
	 */
	void showBanners() {
		// A non-null timer means rotation has already started, so later pages neither rebuild the
		// images nor restart it.
		if (bannerTimer != null) {
			return;
		}
		wallView.adBanner.removeAllViews();
		firstBannerImage = WallViews.bannerImage(wallView.adBanner);
		secondBannerImage = WallViews.bannerImage(wallView.adBanner);
		firstBannerImage.setOnClickListener(new FirstAdClickListener(this));
		secondBannerImage.setOnClickListener(new SecondAdClickListener(this));
		WallViews.animations(inAnimations, outAnimations);
		// Needs at least one banner ad; with one ad both images use index 0, with three they start
		// at 0 and 1.
		secondBannerIndex = 1 % bannerInfos.size();
		handler.sendEmptyMessage(8);
		// Daemon timer: the first tick comes after 5 s and then one every 5 s, on the timer's own
		// thread, reaching the UI only through message 8.
		bannerTimer = new Timer(true);
		bannerTimer.schedule(new TimerTask() {
			public void run() {
				// e.g. with 3 ads the pairs go (0,1), (1,2), (2,0), (0,1); the indexes change on
				// the timer thread before message 8 reads them.
				firstBannerIndex = (firstBannerIndex + 1) % bannerInfos.size();
				secondBannerIndex = (firstBannerIndex + 1) % bannerInfos.size();
				handler.sendEmptyMessage(8);
			}
		}, 5000, 5000);
	}
}
