/*
 * Checks the SDK's init and close round trip: initInstance reports one success to the notifier and
 * fills the static SdkConfig state, image caches and stored app id, and recordAppClose resets the
 * init flags.
 */
package com.dranero.escore.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dranero.escore.sdk.widget.UpdateScordNotifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YjfSDKTest
{
    @Test
    public void initFillsTheSdkAndCloseReleasesIt()
    {
        Context context = RuntimeEnvironment.getApplication();
        final List<String> heard = new ArrayList<String>();
        YjfSDK.getInstance(context, new UpdateScordNotifier()
        {
            public void updateScoreSuccess(int type, int current, int change, String message)
            {
                heard.add("ok");
            }

            public void updateScoreFailed(int type, int code, String message)
            {
                heard.add("failed");
            }
        }).initInstance("app", "key", "dev", "jifeng");

        // Exactly one callback, a success; a failure or a second call would change the list.
        assertEquals("[ok]", heard.toString());
        assertEquals(1, SdkConfig.initState);
        assertTrue(SdkConfig.initialized);
        assertNotNull(SdkConfig.smallImages.get("/res/drawable/wall_top_background.png"));
        assertNotNull(SdkConfig.detailImages.get("/res/drawable/detail_point_down.png"));
        // The app id is stored in shared preferences under this file name, mode 0 being
        // MODE_PRIVATE.
        assertEquals("app", context.getSharedPreferences("com.dranero.escore.sdk.SharedPreferences", 0)
                .getString("YJF_APP_ID", ""));

        // Called with null context and notifier after init; the test expects the close to reset
        // the flags set above.
        YjfSDK.getInstance(null, null).recordAppClose();
        assertEquals(0, SdkConfig.initState);
        assertFalse(SdkConfig.initialized);
    }
}
