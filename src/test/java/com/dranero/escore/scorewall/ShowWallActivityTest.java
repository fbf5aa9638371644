/*
 * Tests of the score wall ShowWallActivity against AdData ads of page type 0, opened directly by
 * intent. They check the rows and paging (10 rows, then 15 after selecting the last row), that a
 * row opens the detail screen with adType 0 and that its button downloads. They also check how the
 * wall reacts to no server, an error answer and an empty list. setUp clears the static download
 * registry and ScoreAdListSDK.instance. The error server comes from the recommend wall's test.
 */
package com.dranero.escore.scorewall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranero.escore.download.DownloadRegistry;
import com.dranero.escore.recommendwall.ShowWallRecommendActivityTest;
import com.dranero.escore.sdk.SdkConfig;
import com.dranero.escore.sdk.view.DetailActivity;
import com.dranero.escore.sdk.widget.WallInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import adserver.AdData;

@RunWith(RobolectricTestRunner.class)
public class ShowWallActivityTest {
	private AdData data;

	@Before
	public void setUp() {
		DownloadRegistry.register(RuntimeEnvironment.getApplication(), null);
		DownloadRegistry.downloads.clear();
		// Static, so it is cleared for each test to start with none.
		ScoreAdListSDK.instance = null;
	}

	@After
	public void tearDown() {
		if (data != null)
			data.stop();
	}

	/**
	 * Ids 1 to count, all app ads (ad_type 0).
	 */
	private void serve(int count) throws Exception {
		data = new AdData();
		for (int id = 1; id <= count; id++)
			data.add(id, 0, 0);
		data.start();
	}

	private ShowWallActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowWallActivity.class);
		return Robolectric.buildActivity(ShowWallActivity.class, intent).setup().get();
	}

	private ScoreWallItemView row(ShowWallActivity wall, int position) {
		// A null convertView makes the adapter build a new row.
		return (ScoreWallItemView) wall.adapter.getView(position, null, wall.wallView.listView);
	}

	@Test
	public void showsFirstPageThenPagesToTheLast() throws Exception {
		serve(15);
		final ShowWallActivity wall = open();
		AdData.waitUntil(() -> wall.adapter.getCount() == 10);
		assertEquals("应用1", row(wall, 0).titleView.getText().toString());
		assertEquals("+100", row(wall, 0).priceView.getText().toString());
		TextView title = row(wall, 0).titleView;
		assertEquals(title, ((ViewGroup) title.getParent()).getChildAt(0));// title above the description
		assertEquals(2, wall.wallView.banner.getChildCount());
		// The second banner image gets a drawable once the banner first advances.
		AdData.waitUntil(() -> wall.nextBannerImage.getDrawable() != null);// the first banner tick

		// Selecting the last of the 10 rows loads ads 11 to 15.
		wall.wallView.listView.setSelection(9);
		AdData.waitUntil(() -> wall.adapter.getCount() == 15);
		assertEquals("应用11", row(wall, 10).titleView.getText().toString());
		assertEquals(0, wall.wallView.listView.getFooterViewsCount());
		// currentPage is static and counts the pages loaded.
		assertEquals(2, ShowWallActivity.currentPage);
	}

	@Test
	public void rowOpensDetailAndItsButtonDownloads() throws Exception {
		serve(1);
		final ShowWallActivity wall = open();
		AdData.waitUntil(() -> wall.adapter.getCount() == 1);
		row(wall, 0).itemLayout.performClick();
		Intent detail = shadowOf(wall).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(1, ((WallInfo) detail.getSerializableExtra("wallInfo")).id.intValue());
		// The score wall passes adType 0.
		assertEquals(0, detail.getIntExtra("adType", -1));

		row(wall, 0).actionButton.performClick();
		final WallInfo ad = (WallInfo) wall.adapter.getItems().get(0);
		AdData.waitUntil(() -> ShadowToast.showedToast("应用1" + SdkConfig.strings.downloadSuffix));
		assertEquals(2, ad.state);
	}

	@Test
	public void noAnswerOrAnEmptyListKeepsTheWallAndAnErrorAnswerClosesIt() throws Exception {
		// Port 0 gives a free port and closing it leaves nothing listening there, so the wall's
		// request gets no answer.
		ServerSocket closed = new ServerSocket(0);
		SdkConfig.serverUrl = "http://127.0.0.1:" + closed.getLocalPort();
		closed.close();
		final ShowWallActivity kept = open();
		AdData.waitUntil(() -> "请求数据为空".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(kept.isFinishing());
		// The static loading flag is false again after the failed request.
		assertFalse(ShowWallActivity.isLoading);

		// Code 5001 closes the wall.
		HttpServer server = ShowWallRecommendActivityTest.errorServer("5001");
		try {
			final ShowWallActivity closes = open();
			AdData.waitUntil(closes::isFinishing);
			// The wait gives any second toast time to appear, so the check proves the error
			// message is the only one.
			Thread.sleep(200);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("服务维护中", ShadowToast.getTextOfLatestToast());// its message alone
		} finally {
			server.stop(0);
		}

		// Clears the earlier toasts so the null check below covers only the empty list.
		ShadowToast.reset();
		serve(0);
		final ShowWallActivity empty = open();
		// The footer goes once the empty answer has been handled.
		AdData.waitUntil(() -> empty.wallView.listView.getFooterViewsCount() == 0);
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(empty.isFinishing());
		assertNull(ShadowToast.getTextOfLatestToast());
	}
}
