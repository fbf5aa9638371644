/*
 * Checks what AdDownloader does when the file a WallInfo points at cannot be fetched from the
 * AdData server. It expects two messages on the given handler, "1" and then "0", each carrying the
 * ad id under "mId". Afterwards the WallInfo state must be back at 0, and DownloadRegistry must
 * hold no entry under the id.
 */
package com.dranero.escore.sdk.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dranero.escore.download.DownloadRegistry;
import com.dranero.escore.sdk.widget.WallInfo;

import adserver.AdData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdDownloaderTest
{
    @Test
    public void aRefusedDownloadGoesBackToZero() throws Exception
    {
        AdData data = new AdData();
        String base = data.start().baseUrl();
        final List<String> said = new ArrayList<String>();
        Handler handler = new Handler(Looper.getMainLooper())
        {
            @Override
            public void handleMessage(Message msg)
            {
                // Records each message as "what:mId", so both the order and the id are checked
                // with one string comparison.
                said.add(msg.what + ":" + msg.getData().getLong("mId"));
            }
        };
        WallInfo wallInfo = new WallInfo();
        wallInfo.id = 7;
        wallInfo.resourceUrl = base + "/missing.apk";
        wallInfo.fileName = "missing.apk";
        try
        {
            AdDownloader.getInstance(handler).download(RuntimeEnvironment.getApplication(), wallInfo);
            // Waits for both messages because the download runs off the test thread; stop sits in
            // finally so the server is shut down even if the wait throws.
            AdData.waitUntil(() -> said.size() == 2);
        }
        finally
        {
            data.stop();
        }
        assertEquals("[1:7, 0:7]", said.toString());
        assertEquals(0, wallInfo.state);
        assertFalse(DownloadRegistry.downloads.containsKey("7"));
    }
}
