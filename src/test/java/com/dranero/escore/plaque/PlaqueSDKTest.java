/*
 * Tests of the plaque popup shown over SettingActivity, served one ad of page type 5 by AdData.
 * open() starts the server, launches SettingActivity and waits until PlaqueWallManager.popupWindow
 * exists and is showing. It then returns the layout holding the ad image and the close button. The
 * tests click the image for each ad_type and use the close button and the toggle. They also check
 * that an unreachable server reports type 5 to the notifier and leaves no popup. The popup and
 * toggle are static, so reset() clears the popup before each test and a test that opens twice
 * clears it in between.
 */
package com.dranero.escore.plaque;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dranero.escore.download.DownloadRegistry;
import com.dranero.escore.sdk.SdkConfig;
import com.dranero.escore.sdk.view.DetailActivity;
import com.dranero.escore.sdk.view.WebActivity;
import com.dranero.escore.sdk.widget.UpdateScordNotifier;
import com.selvovo.cpu_z_cn.SettingActivity;

import adserver.AdData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class PlaqueSDKTest
{
    private AdData data;
    private Activity settings;

    @Before
    public void reset()
    {
        // open() waits for popupWindow to be non-null, so a window left by an earlier test would
        // end the wait at once.
        PlaqueWallManager.popupWindow = null;
        DownloadRegistry.downloads.clear();
    }

    @After
    public void stop()
    {
        if (data != null)
            data.stop();
        SdkConfig.serverUrl = null;
    }

    /** Opens Settings against a server with one plaque ad of this type and waits for its popup. */
    private ViewGroup open(int adType) throws Exception
    {
        data = new AdData();
        // Id 1 makes the download key "1" checked by the download tests.
        data.add(1, 5, adType);
        data.start();
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        AdData.waitUntil(() -> PlaqueWallManager.popupWindow != null && PlaqueWallManager.popupWindow.isShowing());
        // the popup's window layout holds the ad image (0) and the close button (1)
        return (ViewGroup) ((ViewGroup) PlaqueWallManager.popupWindow.getContentView()).getChildAt(0);
    }

    @Test
    public void settingsShowsThePlaqueImageAndCloseClosesIt() throws Exception
    {
        ViewGroup icon = open(0);
        BitmapDrawable image = (BitmapDrawable) ((ImageView) icon.getChildAt(0)).getDrawable();
        // 320 is the width of banner.png, so the popup shows the ad image served as adimage_url.
        assertEquals(320, image.getBitmap().getWidth());
        icon.getChildAt(1).performClick();
        assertFalse(PlaqueWallManager.popupWindow.isShowing());
    }

    @Test
    public void anAppAdOpensItsDetailAndAWebAdTheWebScreen() throws Exception
    {
        open(0).getChildAt(0).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        // The plaque passes its type, 5, as the adType extra.
        assertEquals(5, intent.getIntExtra("adType", 0));
        // Stops and empties the first server; open() then replaces data, so teardown stops only
        // the second.
        data.stop();

        // Cleared so the second open() waits for the new popup, not the first.
        PlaqueWallManager.popupWindow = null;
        open(1).getChildAt(0).performClick();
        assertEquals(WebActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, (int) SdkConfig.currentWallInfo.id);
    }

    @Test
    public void anApkAdClosesThePopupAndDownloads() throws Exception
    {
        open(3).getChildAt(0).performClick();
        // An apk click closes the popup at once; the download continues in the background.
        assertFalse(PlaqueWallManager.popupWindow.isShowing());
        AdData.waitUntil(() -> DownloadRegistry.downloads.containsKey("1")
                && DownloadRegistry.downloads.get("1").wallInfo.state == 2);
    }

    @Test
    public void anyOtherAdShowsTheToggleWhichDownloadsThenHides() throws Exception
    {
        ViewGroup icon = open(2);
        icon.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, PlaqueWallManager.toggleButton.getVisibility());
        // The click adds two views to the layout (2 to 4); they are gone again once the download
        // is done.
        assertEquals(4, icon.getChildCount());
        PlaqueWallManager.toggleButton.performClick();
        assertFalse(PlaqueWallManager.popupWindow.isShowing());
        AdData.waitUntil(() -> DownloadRegistry.downloads.containsKey("1")
                && DownloadRegistry.downloads.get("1").wallInfo.state == 2
                && PlaqueWallManager.toggleButton.getVisibility() == View.GONE);
        assertEquals(2, icon.getChildCount());
    }

    @Test
    public void withNoServerThereIsNoPopupAndNoError() throws Exception
    {
        ServerSocket socket = new ServerSocket(0);
        SdkConfig.serverUrl = "http://127.0.0.1:" + socket.getLocalPort();
        socket.close();
        // Only created and started, not resumed, so the popup cannot appear before the failed load
        // is heard; resuming afterwards gives it its chance.
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).create().start();
        // A one-element array lets the anonymous notifier store the type it hears.
        final int[] failedType = { 0 };
        PlaqueSDK.getInstance(controller.get(), new UpdateScordNotifier()
        {
            public void updateScoreSuccess(int type, int current, int change, String msg)
            {
            }

            public void updateScoreFailed(int type, int code, String msg)
            {
                failedType[0] = type;
            }
        }).getPlaque(new FrameLayout(controller.get()), 3);
        AdData.waitUntil(() -> failedType[0] == 5);
        controller.resume().visible();
        // Runs any popup work posted on the main thread before checking that no window was made.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(PlaqueWallManager.popupWindow);
    }
}
