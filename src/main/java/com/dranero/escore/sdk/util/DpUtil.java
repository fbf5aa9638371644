/*
 * Converts dp to pixels, caches the display density and screen width, and reports whether a
 * network connection is up.
 */
package com.dranero.escore.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

import com.dranero.escore.sdk.SdkConfig;

/**
 * dp与px的换算，以及网络检查
 */
public class DpUtil
{
    public static float density = 0;

    public static void initDensity(Context context)
    {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        density = metrics.density;
        // Also records the screen width in SdkConfig; it must run before either value is read.
        SdkConfig.screenWidth = metrics.widthPixels;
    }

    public static int dpToPx(Context context, float dp)
    {
        // Reads the current metrics, not the cached density. Adding 0.5 before truncation rounds:
        // 260dp at 2.625 gives 682.5 + 0.5, which is 683.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isNetworkAvailable(Context context)
    {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives null, which is reported as unavailable.
        return info != null && info.isConnected();
    }
}
