/*
 * Drives DetailActivity and DetailSDK under Robolectric against a new AdData server per test:
 * setUp creates it, each test adds its ads and then starts it, and tearDown stops it. ad() builds
 * a WallInfo whose package and file names carry the id, and open() launches DetailActivity with
 * that WallInfo and an adType of 1. The tests cover the detail card and its gallery dots, opening
 * an installed app instead of downloading it, the failure toast for an ad without detail, sending
 * a web ad to WebActivity, and the message initDetailInfo hands back.
 */
package com.dranero.escore.sdk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.dranero.escore.download.DownloadRegistry;
import com.dranero.escore.sdk.SdkConfig;
import com.dranero.escore.sdk.widget.WallInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;

import adserver.AdData;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest
{
    private final Context context = RuntimeEnvironment.getApplication();
    private AdData data;

    @Before
    public void setUp() throws Exception
    {
        // A fresh AdData per test, so ads added in one test never carry into the next; every test
        // that adds ads calls start only after its add calls.
        data = new AdData();
    }

    @After
    public void tearDown()
    {
        data.stop();
    }

    /**
     * For example, id 901 gives package com.example.app901 and file app901.apk; the installed-app
     * test depends on the package name matching exactly.
     */
    private WallInfo ad(int id)
    {
        WallInfo wallInfo = new WallInfo();
        wallInfo.id = id;
        wallInfo.packageName = "com.example.app" + id;
        wallInfo.resourceUrl = SdkConfig.serverUrl + "/app.apk";
        wallInfo.fileName = "app" + id + ".apk";
        return wallInfo;
    }

    private DetailActivity open(WallInfo wallInfo)
    {
        Intent intent = new Intent(context, DetailActivity.class).putExtra("wallInfo", wallInfo).putExtra("adType", 1);
        // setup() runs create, start and resume, but the detail arrives later from the server,
        // which is why the tests poll for detailView before reading it.
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    @Test
    public void showsCardWhoseDotFollowsGalleryAndWhoseButtonDownloads() throws Exception
    {
        data.add(901, 0, 0);
        data.start();
        final DetailActivity detail = open(ad(901));
        // The detail is loaded off the main thread, so the test polls until detailView is set.
        AdData.waitUntil(() -> detail.detailView != null);
        DetailScrollView view = detail.detailView;
        assertEquals(view, detail.contentContainer.getChildAt(0));
        // Child 1 of the card layout is the name text, filled from the ad's detail on the server.
        assertEquals("应用901", ((TextView) view.cardLayout.getChildAt(1)).getText().toString());
        assertEquals(SdkConfig.strings.smallButtonDownloadText, view.smallButton.getText().toString());
        assertEquals(SdkConfig.strings.bigButtonDownloadText, view.bigButton.getText().toString());
        // Two dots; selecting gallery picture 1 must move currentPoint from its start to 1.
        assertEquals(2, view.pointViews.size());

        ((ImageGallery) view.galleryLayout.getChildAt(0)).setSelection(1, false);
        // Idling the main looper runs the callbacks the selection queued before currentPoint is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, view.currentPoint);

        view.bigButton.performClick();
        // Waits for wallInfo.state to reach 2 after the big button is clicked.
        AdData.waitUntil(() -> detail.wallInfo.state == 2);
        // DownloadRegistry.downloads is a static map keyed by the ad id as a string, so the entry
        // is removed by hand to keep it out of later tests.
        DownloadRegistry.downloads.remove("901");
        detail.backButton.performClick();
        // The back button must finish the activity.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void installedAppIsOpenedNotDownloaded() throws Exception
    {
        data.add(902, 0, 0);
        data.start();
        String pkg = "com.example.app902";
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // The package, a Main activity and a MAIN/LAUNCHER filter on it are registered, so a
        // launch intent for com.example.app902 resolves to that component.
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        pm.installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
        final DetailActivity detail = open(ad(902));
        AdData.waitUntil(() -> detail.detailView != null);
        detail.detailView.smallButton.performClick();
        assertEquals(main, shadowOf(detail).getNextStartedActivity().getComponent());
        // Opening the installed app must not register a download under "902".
        assertTrue(!DownloadRegistry.downloads.containsKey("902"));
    }

    @Test
    public void adWithoutDetailShowsFailureAndCloses() throws Exception
    {
        // Dropping the "detail" entry of ad 903 makes the detail request find nothing for that id;
        // the activity must then toast loadFailedText and finish without building detailView.
        data.add(903, 0, 0).remove("detail");
        data.start();
        final DetailActivity detail = open(ad(903));
        // Polls because the failure is only known once the detail request has answered.
        AdData.waitUntil(detail::isFinishing);
        assertEquals(SdkConfig.strings.loadFailedText, ShadowToast.getTextOfLatestToast());
        assertNull(detail.detailView);
    }

    @Test
    public void gotoDetailOpensAWebAdFromTheCallersActivity() throws Exception
    {
        data.start();
        DetailSDK sdk = DetailSDK.getInstance(context);
        Activity caller = Robolectric.setupActivity(Activity.class);
        WallInfo web = ad(905);
        // ad_type 1 routes gotoDetail to WebActivity, started from the caller activity, and the ad
        // must be recorded in SdkConfig.currentWallInfo.
        web.ad_type = 1;
        sdk.gotoDetail(caller, DetailActivity.class, web);
        assertEquals(WebActivity.class.getName(), shadowOf(caller).getNextStartedActivity().getComponent().getClassName());
        assertEquals(web, SdkConfig.currentWallInfo);
    }

    @Test
    public void initDetailInfoHandsCallerZeroAndTheDetail() throws Exception
    {
        data.add(904, 0, 0);
        data.start();
        final List<Integer> messages = new ArrayList<Integer>();
        Handler handler = new Handler(Looper.getMainLooper())
        {
            @Override
            public void handleMessage(Message msg)
            {
                // Only what is kept; the first message must be 0.
                messages.add(msg.what);
            }
        };
        DetailSDK sdk = DetailSDK.getInstance(context);
        sdk.initDetailInfo(context, ad(904), handler);
        // Once a message has come, getDetailInfo must hold the fetched detail: the name 应用904 and
        // two picture URLs.
        AdData.waitUntil(() -> !messages.isEmpty());
        assertEquals(0, (int) messages.get(0));
        assertEquals("应用904", sdk.getDetailInfo().detail_first);
        assertEquals(2, sdk.getDetailInfo().detail_picturesUrl.size());
    }
}
