package com.selvovo.cpu_z_cn;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dranero.escore.sdk.SdkConfig;

import adserver.AdServer;
import gl.StandInGL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;

/**
 * The start: the ad-server stand-in with the sample data, MainActivity under Robolectric, the GPU step with the GL
 * stand-in, then the rows of each tab, going back to one. Run by the README's start command, left out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
    @Test
    public void start() throws Exception
    {
        // Port 0 lets the system pick a free port, and baseUrl() reports the real one. The sample
        // folder path is relative to the working directory.
        AdServer server = new AdServer(new File("stubs/adserver/sample"), 0);
        server.start();
        // Set before MainActivity is built, so every SDK call goes to this server.
        SdkConfig.serverUrl = server.baseUrl();

        // Android's order: the window comes after the GPU step's result
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).create().start().postCreate(null).resume();
        Intent ogl = shadowOf(main.get()).getNextStartedActivity();
        OGLActivity step = Robolectric.buildActivity(OGLActivity.class, ogl).setup().get();
        step.mGLView.renderer.onSurfaceCreated(StandInGL.create("Stand-in GPU vendor", "Stand-in GPU renderer"), null);
        // The same order as MainActivityTest.gpuStep: pause, deliver the result, then resume and
        // make visible.
        main.pause();
        shadowOf(main.get()).receiveResult(ogl, shadowOf(step).getResultCode(), null);
        main.resume().visible();

        // back to an earlier tab once: SoC, System, Battery, System, Sensors, About
        for (int page : new int[] { 0, 1, 2, 1, 3, 4 })
        {
            main.get().getActionBar().setSelectedNavigationItem(page);
            // Without a second's idle, the shown tab's rows would not have refreshed yet.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));  // a shown tab refreshes each second
            System.out.println("== " + main.get().getActionBar().getTabAt(page).getText());
            // The About page is printed from its text views by id, not through rows().
            if (page != MainActivity.PAGE_ABOUT)
                for (String row : MainActivityTest.rows(page))
                    System.out.println(row);
            else
                for (int id : new int[] { R.id.about_send_dump, R.id.about_setting, R.id.about_URL, R.id.about_version })
                    System.out.println(((TextView) MainActivity.mFragmentPages[page].getView().findViewById(id)).getText());
        }
        server.stop();
    }
}
