/*
 * Shows SdkConfig.currentWallInfo's ad URL in a full-screen WebView. currentWallInfo must be set
 * before this activity starts.
 */
package com.dranero.escore.sdk.view;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dranero.escore.sdk.SdkConfig;

/**
 * 显示广告的网页(SdkConfig.currentWallInfo的ad_url)
 */
public class WebActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // A plain WebViewClient keeps clicked links inside this WebView instead of opening a
        // browser app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(SdkConfig.currentWallInfo.ad_url);
    }
}
