/*
 * Shows an app's detail screen. onCreate reads the WallInfo and ad type from the intent extras,
 * builds a title bar and a white content area holding a DetailContentView, then starts
 * DetailLoadTask on a background thread. DetailHandler later installs the finished
 * DetailScrollView on the main thread, reaching back into the package-visible fields backButton,
 * contentContainer, detailView, detailInfo and contentReady. Once contentReady is set, each
 * onResume redraws the two action buttons according to whether the app's package is installed.
 */
package com.dranero.escore.sdk.view;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ThousandFeet.net.engine.LogUtil;
import com.dranero.escore.sdk.SdkConfig;
import com.dranero.escore.sdk.ui.ImageLoader;
import com.dranero.escore.sdk.util.DpUtil;
import com.dranero.escore.sdk.util.PackageUtil;
import com.dranero.escore.sdk.widget.DetailInfo;
import com.dranero.escore.sdk.widget.WallInfo;

public class DetailActivity extends Activity {

	private RelativeLayout titleBar;
	Button backButton;
	private TextView titleView;
	private DetailContentView contentView;
	LinearLayout contentContainer;
	DetailScrollView detailView;
	WallInfo wallInfo;
	private int adType;
	DetailInfo detailInfo; // 详情
	/**
	 * DetailHandler sets this only after detailView is built and attached; until then detailView
	 * is null, so onResume must not touch it.
	 */
	boolean contentReady = false;
	/**
	 * Created while the activity is constructed on the main thread, so the no-argument Handler
	 * constructor binds it to the main looper, and its messages run where views may be changed.
	 */
	public Handler uiHandler = new DetailHandler(this);

	// 加载详情，耗时问题
	private void loadDetail() {
		// Runs the load on a new thread so onCreate returns without waiting; the task is handed
		// this activity.
		new Thread(new DetailLoadTask(this)).start();
	}

	// 构建布局
	private LinearLayout buildLayout() {
		LinearLayout layout = new LinearLayout(this);
		layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		layout.setOrientation(LinearLayout.VERTICAL);

		backButton = new Button(this);
		RelativeLayout.LayoutParams backLayout = new RelativeLayout.LayoutParams(
				DpUtil.dpToPx(this, 38),
				DpUtil.dpToPx(this, 24));
		backLayout.leftMargin = DpUtil.dpToPx(this, 18);
		backButton.setLayoutParams(backLayout);
		backButton.setPadding(DpUtil.dpToPx(this, 3), 0, 0, 0);
		backButton.setTextColor(Color.WHITE);
		backButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		backButton.setText(SdkConfig.strings.backText);
		backButton.setGravity(Gravity.CENTER);
		backButton.setOnClickListener(new BackClickListener(this));

		titleView = new TextView(this);
		RelativeLayout.LayoutParams titleLayout = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		titleView.getPaint().setFakeBoldText(true);
		titleView.setLayoutParams(titleLayout);
		titleView.setShadowLayer(DpUtil.dpToPx(this, 2), DpUtil.dpToPx(this, -1),DpUtil.dpToPx(this, -1), Color.rgb(47, 48, 50));
		// Extras without an "adType" key make getInt return 0, so a launch from
		// DetailSDK.gotoDetail, which puts only "wallInfo", gets the second title.
		if (adType != 0) {
			titleView.setText("精品应用推荐");
		} else {
			titleView.setText("安装应用获得奖励");
		}

		titleBar = new RelativeLayout(this);
		LinearLayout.LayoutParams titleBarLayout = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				DpUtil.dpToPx(this, 38));
		titleBar.setLayoutParams(titleBarLayout);
		titleBar.addView(backButton);
		// Must run after titleBar and backButton exist, since it sets both backgrounds;
		// DetailHandler calls it again once the detail arrives.
		applyBackgrounds();
		titleBar.addView(titleView);

		titleBar.setGravity(Gravity.CENTER);

		layout.addView(titleBar);

		// Placeholder shown while loading; DetailHandler removes it from contentContainer and puts
		// the DetailScrollView in its place.
		contentView = new DetailContentView(this);
		contentContainer = new LinearLayout(this);
		contentContainer.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		contentContainer.setOrientation(LinearLayout.VERTICAL);
		contentContainer.setBackgroundColor(Color.WHITE);
		contentContainer.addView(contentView);

		layout.addView(contentContainer);

		return layout;
	}

	// 应用背景图片
	final void applyBackgrounds() {
		titleBar.setBackgroundDrawable(ImageLoader
				.fetchDrawable("/res/drawable/wall_top_background.png"));
		backButton.setBackgroundDrawable(ImageLoader
				.fetchDrawable("/res/drawable/detail_back.png"));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		Bundle b = getIntent().getExtras();
		wallInfo = (WallInfo) b.getSerializable("wallInfo");
		adType = b.getInt("adType");

		// Any exception while building the layout or starting the loader is logged, and the screen
		// closes instead of staying half built.
		try {
			setContentView(buildLayout());
			loadDetail();
		} catch (Exception e) {
			LogUtil.error("[ERR]", "onCreate: " + e);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On the first resume right after onCreate this is still false, so nothing changes; later
		// resumes, such as returning from another screen, redraw the buttons against the current
		// install state.
		if (contentReady) {
			if (PackageUtil.isInstalled(this, wallInfo.packageName)) {// 已安装
				detailView.smallButton.setText(SdkConfig.strings.installedSmallText);
				detailView.bigButton.setText(SdkConfig.strings.installedBigText);

				detailView.smallButton.setBackgroundDrawable(SdkConfig.detailImages
						.get("/res/drawable/detail_small_button.png"));
				detailView.bigButton.setBackgroundDrawable(SdkConfig.detailImages
						.get("/res/drawable/detail_big_button.png"));
			} else {
				detailView.smallButton.setText(SdkConfig.strings.notInstalledSmallText);
				// Only the not-installed branch sets this color; the installed branch keeps
				// whatever color the small button last had, which DetailHandler first sets to
				// rgb(158,158,158).
				detailView.smallButton.setTextColor(Color.rgb(92, 90, 90));
				detailView.bigButton.setText(SdkConfig.strings.notInstalledBigText);

				detailView.smallButton.setBackgroundDrawable(SdkConfig.detailImages
						.get("/res/drawable/detail_small_button.png"));
				detailView.bigButton.setBackgroundDrawable(SdkConfig.detailImages
						.get("/res/drawable/detail_big_button.png"));
			}
		}
	}
}
