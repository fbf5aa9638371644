/*
 * Tests of the list wall ShowWallRecommendActivity, reached as the app reaches it. open() calls
 * RecommendSDK.showAdlist from a plain activity, takes the intent that call started and builds the
 * wall from it. serve() puts ads of page type 0 on an AdData server; errorServer() answers every
 * request with an error status and a chosen code. The tests cover paging to the last page, which
 * error codes close the wall, an empty list, the click targets for each ad_type, and an apk
 * download compared byte for byte with the served file. setUp clears the static download registry
 * and RecommendAdListSDK.instance so no earlier test's state carries over.
 */
package com.dranero.escore.recommendwall;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.dranero.escore.download.DownloadRegistry;
import com.dranero.escore.sdk.SdkConfig;
import com.dranero.escore.sdk.banner.BannerFactory;
import com.dranero.escore.sdk.view.DetailActivity;
import com.dranero.escore.sdk.view.WebActivity;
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

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import adserver.AdData;

@RunWith(RobolectricTestRunner.class)
public class ShowWallRecommendActivityTest {
	private AdData data;

	@Before
	public void setUp() {
		// The application context is registered before downloads are cleared, as the download test
		// writes into its external files folder.
		DownloadRegistry.register(RuntimeEnvironment.getApplication(), null);
		DownloadRegistry.downloads.clear();
		RecommendAdListSDK.instance = null;
	}

	@After
	public void tearDown() {
		if (data != null)
			data.stop();
	}

	/** Serves ads 1..count of page type 0 (ad_type 0, except the ids in webIds: 1). */
	private void serve(int count, int... webIds) throws Exception {
		data = new AdData();
		for (int id = 1; id <= count; id++)
			data.add(id, 0, 0);
		for (int id : webIds)
			data.add(id, 0, 1);
		data.start();
	}

	/** Opens the wall as the app does, through RecommendSDK.showAdlist from an activity. */
	private ShowWallRecommendActivity open() {
		Activity caller = Robolectric.setupActivity(Activity.class);
		RecommendSDK.getInstance(caller).showAdlist();
		// The wall is built from the very intent showAdlist started, so it gets the extras the app
		// would pass.
		Intent intent = shadowOf(caller).getNextStartedActivity();
		return Robolectric.buildActivity(ShowWallRecommendActivity.class, intent).setup().get();
	}

	private WallItemView row(ShowWallRecommendActivity wall, int position) {
		// A null convertView makes the adapter build a new row each time.
		return (WallItemView) wall.adapter.getView(position, null, wall.wallLayout.listView);
	}

	/** A server whose every answer is status error with the given code. */
	public static HttpServer errorServer(String code) throws Exception {
		// Port 0 picks a free port, and a backlog of 0 leaves the system default.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// data.code is the code under test and data.message the text the wall may toast.
			byte[] body = ("{\"status\":\"error\",\"data\":{\"code\":\"" + code + "\",\"message\":\"服务维护中\"}}").getBytes("UTF-8");
			// Status 200 means the error comes from the body alone, not from HTTP.
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		// The SDK now requests from this server; each caller stops it with stop(0).
		SdkConfig.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort();
		return server;
	}

	@Test
	public void showsFirstPageThenPagesToTheLast() throws Exception {
		serve(15);
		final ShowWallRecommendActivity wall = open();
		// 15 ads give 10 on the first page and 5 on the second.
		AdData.waitUntil(() -> wall.adapter.getCount() == 10);
		assertEquals("应用1", row(wall, 0).titleView.getText().toString());
		assertEquals("应用1的介绍", row(wall, 0).descView.getText().toString());
		assertEquals(SdkConfig.strings.downloadButtonText, row(wall, 0).actionButton.getText().toString());
		assertEquals(2, wall.wallLayout.banner.getChildCount());
		AdData.waitUntil(() -> wall.secondImage.getDrawable() != null);// the first banner tick
		// One footer while more pages remain; it is removed after the last page.
		assertEquals(1, wall.wallLayout.listView.getFooterViewsCount());

		// Row 9 is the last of the first page, so selecting it loads ads 11 to 15.
		wall.wallLayout.listView.setSelection(9);
		AdData.waitUntil(() -> wall.adapter.getCount() == 15);
		assertEquals("应用15", row(wall, 14).titleView.getText().toString());
		assertEquals(0, wall.wallLayout.listView.getFooterViewsCount());
		assertEquals(2, ShowWallRecommendActivity.currentPage);
	}

	@Test
	public void errorAnswerShowsItsMessageAndClosesTheWallUnlessItsCodeKeepsIt() throws Exception {
		// Code 5001 must show the message and close the wall.
		HttpServer server = errorServer("5001");
		try {
			final ShowWallRecommendActivity wall = open();
			AdData.waitUntil(wall::isFinishing);
			assertEquals("服务维护中", ShadowToast.getTextOfLatestToast());
		} finally {
			server.stop(0);
		}
		// 1001 keeps the wall and shows the message; 5002 keeps it without a toast.
		for (String code : new String[] { "1001", "5002" }) {
			ShadowToast.reset();
			server = errorServer(code);
			try {
				final ShowWallRecommendActivity kept = open();
				// For 5002 there is nothing to wait for, so the sleep and idle give the answer
				// time to arrive and be handled before the checks.
				AdData.waitUntil(() -> code.equals("5002") || ShadowToast.getTextOfLatestToast() != null);// 5002 says nothing
				Thread.sleep(500);
				shadowOf(Looper.getMainLooper()).idle();
				assertFalse(kept.isFinishing());
				// ShadowToast.reset() above ensures an earlier code's toast cannot count here.
				assertEquals(code.equals("1001") ? "服务维护中" : null, ShadowToast.getTextOfLatestToast());
			} finally {
				server.stop(0);
			}
		}
	}

	@Test
	public void emptyListEndsTheWallWithoutAnError() throws Exception {
		serve(0);
		final ShowWallRecommendActivity wall = open();
		// The footer goes once the wall has learned the list is over.
		AdData.waitUntil(() -> wall.wallLayout.listView.getFooterViewsCount() == 0);
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(wall.isFinishing());
		assertNull(ShadowToast.getTextOfLatestToast());
		// A banner built for the wall afterwards still has an image in its child 0.
		assertNotNull(((ImageView) BannerFactory.createBanner(wall, 0).getChildAt(0)).getDrawable());
	}

	@Test
	public void rowOpensDetailForAppAdAndWebForWebAd() throws Exception {
		serve(1, 2);
		final ShowWallRecommendActivity wall = open();
		AdData.waitUntil(() -> wall.adapter.getCount() == 2);
		row(wall, 0).itemLayout.performClick();
		Intent detail = shadowOf(wall).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(1, ((WallInfo) detail.getSerializableExtra("wallInfo")).id.intValue());
		// This wall passes adType 1, not the banner's 4.
		assertEquals(1, detail.getIntExtra("adType", -1));

		row(wall, 1).itemLayout.performClick();
		Intent page = shadowOf(wall).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(2, SdkConfig.currentWallInfo.id.intValue());
		WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
		WebView webView = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
		// The ad's relative ad_url is loaded under the server's base URL.
		assertEquals(SdkConfig.serverUrl + "/page.html", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void rowButtonDownloadsTheApk() throws Exception {
		serve(1);
		final ShowWallRecommendActivity wall = open();
		AdData.waitUntil(() -> wall.adapter.getCount() == 1);
		row(wall, 0).actionButton.performClick();
		// The adapter's item is the WallInfo whose state the download updates.
		final WallInfo ad = (WallInfo) wall.adapter.getItems().get(0);
		// The title plus downloadSuffix toast marks the finished download.
		AdData.waitUntil(() -> ShadowToast.showedToast("应用1" + SdkConfig.strings.downloadSuffix));
		assertEquals(2, ad.state);
		File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "app1.apk");
		// The apk is saved under the ad's fileName in the app's external files folder, with the
		// same bytes as the served file.
		assertArrayEquals(Files.readAllBytes(new File(data.dir, "app.apk").toPath()), Files.readAllBytes(file.toPath()));
	}
}
