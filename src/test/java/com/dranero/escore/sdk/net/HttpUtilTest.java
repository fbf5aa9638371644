package com.dranero.escore.sdk.net;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dranero.escore.sdk.SdkConfig;

import adserver.AdData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest
{
    private static final String LIST_URL = "http://sdk.adwall.example/EScore_Service/visit/page_adlistE.do";

    @After
    public void unset()
    {
        SdkConfig.serverUrl = null;
    }

    @Test
    public void theSettingSendsEachCallToTheServerItNames() throws Exception
    {
        AdData data = new AdData();
        data.add(1, 0, 0);
        data.start();
        try
        {
            String body = new String(HttpUtil.post(null, LIST_URL, "pageNo=1&pageSize=10&page_type=0&image_type=0"), "UTF-8");
            assertTrue(body, body.contains("\"status\":\"ok\"") && body.contains("应用1"));
            // a path the server doesn't have is a failure too
            assertNull(HttpUtil.post(null, "http://api.example/missing.do", ""));
        }
        finally
        {
            data.stop();
        }
    }

    @Test
    public void aRefusedConnectionGivesNull() throws Exception
    {
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        SdkConfig.serverUrl = "http://127.0.0.1:" + port;
        assertNull(HttpUtil.post(null, LIST_URL, "pageNo=1"));
    }
}
