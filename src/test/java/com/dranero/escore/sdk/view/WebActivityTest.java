package com.dranero.escore.sdk.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.dranero.escore.sdk.SdkConfig;
import com.dranero.escore.sdk.widget.WallInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest
{
    @Test
    public void loadsStoredAdUrl()
    {
        SdkConfig.currentWallInfo = new WallInfo();
        SdkConfig.currentWallInfo.ad_url = "http://127.0.0.1:1/page.html";
        WebActivity web = Robolectric.setupActivity(WebActivity.class);
        WebView webView = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://127.0.0.1:1/page.html", shadowOf(webView).getLastLoadedUrl());
    }
}
