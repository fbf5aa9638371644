/*
 * Starts APK downloads and reports their progress. download either launches an installed app or
 * registers a DownloadTask and runs it on a new thread. The task calls setState back, which writes
 * WallInfo.state and posts the same value as the message code.
 */
package com.dranero.escore.sdk.download;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dranero.escore.download.DownloadRegistry;
import com.dranero.escore.sdk.widget.WallInfo;

import java.util.List;

/**
 * 下载广告APK，把状态(what = 0..3, Bundle "mId" = 广告id)发给给定的Handler
 */
public class AdDownloader
{
    /**
     * Receiver of state messages; null means the state field is updated silently.
     */
    private Handler handler;

    private AdDownloader(Handler handler)
    {
        this.handler = handler;
    }

    /**
     * @param handler 接收状态消息，可为null
     */
    public static AdDownloader getInstance(Handler handler)
    {
        // Each call builds a new downloader bound to its handler; no instance is shared.
        return new AdDownloader(handler);
    }

    public static WallInfo findById(int id, List list)
    {
        for (Object item : list)
        {
            WallInfo wallInfo = (WallInfo) item;
            // The null test comes before comparing the Integer with an int, which unboxes it;
            // entries without an id are skipped.
            if (wallInfo.id != null && wallInfo.id == id)
                return wallInfo;
        }
        return null;
    }

    /**
     * 状态3时打开已安装的应用，否则在后台下载
     */
    public void download(Context context, WallInfo wallInfo)
    {
        if (wallInfo.state == 3)
        {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(wallInfo.packageName);
            // Packages without a launchable activity give null and are ignored.
            if (intent != null)
            {
                // NEW_TASK lets a non-activity context start the app.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            return;
        }
        // The application context keeps the background thread from holding the caller's activity.
        DownloadTask task = new DownloadTask(context.getApplicationContext(), wallInfo, this);
        // Keyed by the id as text, for example 42 becomes "42". DownloadTask removes the same key
        // on failure.
        DownloadRegistry.downloads.put(String.valueOf(wallInfo.id), task);
        // State 1 is sent before the thread starts, so receivers always get 1 before the task's 0
        // or 2.
        setState(wallInfo, 1);
        new Thread(task).start();
    }

    void setState(WallInfo wallInfo, int state)
    {
        wallInfo.state = state;
        if (handler == null)
            return;
        Message msg = handler.obtainMessage(state);
        Bundle bundle = new Bundle();
        // The Integer id is unboxed and widened, so receivers must read "mId" as a long.
        bundle.putLong("mId", wallInfo.id);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }
}
