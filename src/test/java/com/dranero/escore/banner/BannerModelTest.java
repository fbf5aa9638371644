/*
 * Robolectric tests of the banner. Each test serves ads of page type 4 through AdData, sets a
 * bannerView from BannerModel as an activity's content and waits on the notifier or the view
 * state. showAd() is the common path: it returns once the notifier has reported success for type 4
 * and the animator shows child 1. The tests check the refresh cycle by child counts, the click
 * result for each ad_type, and the failure report when nothing listens on the server port. start()
 * and stop() reset the static download registry and SdkConfig, and stop threads named ending in
 * BannerModel, between tests.
 */
package com.dranero.escore.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import com.dranero.escore.download.DownloadRegistry;
import com.dranero.escore.sdk.SdkConfig;
import com.dranero.escore.sdk.view.DetailActivity;
import com.dranero.escore.sdk.view.WebActivity;
import com.dranero.escore.sdk.view.bannerView;
import com.dranero.escore.sdk.widget.UpdateScordNotifier;

import adserver.AdData;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import java.net.ServerSocket;
import java.util.Collections;

/**
 * Registers the shadow below for this class's tests only, so getDisplayedChild reflects the real
 * ViewAnimator.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BannerModelTest.AndroidViewAnimator.class)
public class BannerModelTest
{
    /** Robolectric's ViewAnimator shadow keeps an index of its own; this one lets Android's ViewAnimator run. */
    @Implements(ViewAnimator.class)
    public static class AndroidViewAnimator extends ShadowViewGroup
    {
    }

    private AdData data;
    private Activity activity;
    private bannerView banner;
    /**
     * The type passed to the notifier's last success or failure; 0 means nothing has been heard.
     */
    private int succeeded, failed;

    @Before
    public void start()
    {
        // The registry is static, so a download left by an earlier test would already satisfy the
        // containsKey("1") checks.
        DownloadRegistry.downloads.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // a device lists the caller's own task; Robolectric lists none unless told
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = activity.getComponentName();
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    @After
    public void stop() throws Exception
    {
        // SdkConfig is static, so the flag would otherwise carry into the next test.
        SdkConfig.bannerEnabled = false;
        // Threads are found by name suffix, and join waits for each to end so none can touch the
        // next test's banner or server.
        for (Thread thread : Thread.getAllStackTraces().keySet())
            if (thread.getName().endsWith("BannerModel"))
            {
                thread.interrupt();
                thread.join();
            }
        // Null when the test never served ads, as in the no-server test.
        if (data != null)
            data.stop();
        SdkConfig.serverUrl = null;
    }

    /** Puts a banner in the activity's layout and shows it, as a caller does. */
    private void show()
    {
        banner = BannerModel.createBannerView(activity);
        activity.setContentView(banner);
        // The notifier only records the type, so the tests compare type codes: 4 for the banner.
        BannerModel.showBanner(activity, banner, 0, new UpdateScordNotifier()
        {
            public void updateScoreSuccess(int type, int current, int change, String msg)
            {
                succeeded = type;
            }

            public void updateScoreFailed(int type, int code, String msg)
            {
                failed = type;
            }
        });
    }

    /** Shows a banner with one ad of this type (refreshing every interval seconds) and returns the ad's view. */
    private RelativeLayout showAd(int adType, int interval) throws Exception
    {
        data = new AdData();
        // Interval is in seconds: 1 lets the refresh happen well inside the 10 s wait, 60 keeps
        // the banner still while a click is tested.
        data.add(1, 4, adType).put("interval", interval);
        data.start();
        show();
        AdData.waitUntil(() -> succeeded == 4 && banner.getDisplayedChild() == 1);
        return (RelativeLayout) banner.getCurrentView();
    }

    @Test
    public void theBannerShowsItsAdAndTheNextWithTheNextAnimation() throws Exception
    {
        // Child 0 of the ad's layout is its image; a drawable there means banner.png was loaded
        // from the server.
        ImageView image = (ImageView) showAd(1, 1).getChildAt(0);
        assertNotNull(image.getDrawable());
        View first = banner.getCurrentView();
        // With a 1 s interval the next ad is added as a third child and shown.
        AdData.waitUntil(() -> banner.getChildCount() == 3 && banner.getDisplayedChild() == 2);
        assertNotSame(first, banner.getCurrentView());
        // after the four animations it starts over and keeps only the ad on show
        AdData.waitUntil(() -> banner.getChildCount() == 5);
        AdData.waitUntil(() -> banner.getChildCount() == 2);
        assertEquals(1, banner.getDisplayedChild());  // the ad just added, not the one kept
    }

    @Test
    public void anAppAdOpensItsDetailAndAWebAdItsPage() throws Exception
    {
        // ad_type 0 opens DetailActivity, with the banner's type 4 passed as the adType extra.
        showAd(0, 60).getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(4, intent.getIntExtra("adType", 0));
        // Runs teardown by hand and then setUp, so the web-ad half gets a fresh activity, server
        // and registry.
        stop();

        start();
        // showAd waits for succeeded == 4, and the value left from the first half would end that
        // wait at once.
        succeeded = 0;
        showAd(1, 60).getChildAt(0).performClick();
        assertEquals(WebActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A web ad also records the clicked ad in the static SdkConfig.currentWallInfo.
        assertEquals(1, (int) SdkConfig.currentWallInfo.id);
    }

    @Test
    public void anApkAdDownloads() throws Exception
    {
        showAd(3, 60).getChildAt(0).performClick();
        // Downloads are keyed by the ad id as a string; the wait ends when that entry's state
        // reaches 2.
        AdData.waitUntil(() -> DownloadRegistry.downloads.containsKey("1")
                && DownloadRegistry.downloads.get("1").wallInfo.state == 2);
    }

    @Test
    public void anyOtherAdShowsTheExpandButtonWhichDownloadsThenHides() throws Exception
    {
        RelativeLayout ad = showAd(2, 60);
        ad.getChildAt(0).performClick();
        // An ad_type 2 click shows the expand button and adds two views to the ad's layout (1 to
        // 3); they are removed once the download is done.
        assertEquals(View.VISIBLE, BannerModel.expandButton.getVisibility());
        assertEquals(3, ad.getChildCount());
        BannerModel.expandButton.performClick();
        AdData.waitUntil(() -> DownloadRegistry.downloads.containsKey("1")
                && DownloadRegistry.downloads.get("1").wallInfo.state == 2
                && BannerModel.expandButton.getVisibility() == View.GONE);
        assertEquals(1, ad.getChildCount());
    }

    @Test
    public void withNoServerTheNotifierHearsTheFailure() throws Exception
    {
        // Port 0 binds a free port; closing the socket leaves a URL nobody listens on, so the
        // banner's request fails.
        ServerSocket socket = new ServerSocket(0);
        SdkConfig.serverUrl = "http://127.0.0.1:" + socket.getLocalPort();
        socket.close();
        show();
        AdData.waitUntil(() -> failed == 4);
        // The failure path reports only the failure, never a success.
        assertEquals(0, succeeded);
    }
}
