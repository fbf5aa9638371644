/*
 * Holds SDK-wide static state. register runs SDK initialisation and records its outcome in
 * SdkConfig.initState, release clears it again, and download tasks are kept per ad id in a
 * concurrent map that download threads and click handlers can share.
 */
package com.dranero.escore.download;

import android.app.NotificationManager;
import android.content.Context;

import com.dranero.escore.sdk.SdkConfig;
import com.dranero.escore.sdk.download.DownloadTask;
import com.dranero.escore.sdk.util.DeviceInfo;
import com.dranero.escore.sdk.widget.UpdateScordNotifier;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * SDK的初始化，以及按广告id保存的下载记录
 */
public class DownloadRegistry
{
    /**
     * release cancels all of this manager's notifications and then clears the reference.
     */
    public static NotificationManager notificationManager;
    /** key为String.valueOf(WallInfo.id) */
    public static Map<String, DownloadTask> downloads = new ConcurrentHashMap<String, DownloadTask>();

    /**
     * 初始化SDK，完成后通知notifier(可为null)
     */
    public static void register(Context context, UpdateScordNotifier notifier)
    {
        // State 2 marks initialisation as in progress while initSdk runs, so other code can see
        // that an init is pending.
        SdkConfig.initState = 2;
        try
        {
            DeviceInfo.initSdk(context);
            // Set to 1 only when initSdk returns without throwing.
            SdkConfig.initState = 1;
            if (notifier != null)
                notifier.updateScoreSuccess(0, 0, 0, "初始化成功!");
        }
        catch (Exception e)
        {
            // Any exception puts the state back to 0 and reports code 400 to the notifier, if
            // there is one.
            SdkConfig.initState = 0;
            if (notifier != null)
                notifier.updateScoreFailed(0, 400, "初始化异常!");
        }
    }

    /**
     * Cancels the notifications and resets both init flags, so register can later run again from
     * the start.
     */
    public static void release()
    {
        if (notificationManager != null)
            notificationManager.cancelAll();
        notificationManager = null;
        SdkConfig.initialized = false;
        SdkConfig.initState = 0;
    }
}
