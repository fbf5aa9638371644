/*
 * Downloads one ad's APK on a background thread and then opens the installer for it. The file
 * lives in the app's external files directory under the ad's fileName. State goes back through
 * AdDownloader.setState: 0 on any failure and 2 on success.
 */
package com.dranero.escore.sdk.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;

import com.dranero.escore.download.DownloadRegistry;
import com.dranero.escore.sdk.widget.WallInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * 一个广告APK的下载，下载完成后打开安装
 */
public class DownloadTask implements Runnable
{
    public WallInfo wallInfo;
    private Context context;
    private AdDownloader downloader;

    DownloadTask(Context context, WallInfo wallInfo, AdDownloader downloader)
    {
        this.context = context;
        this.wallInfo = wallInfo;
        this.downloader = downloader;
    }

    public void run()
    {
        // fileName is resolved relative to the app-specific external directory, which needs no
        // storage permission.
        File file = new File(context.getExternalFilesDir(null), wallInfo.fileName);
        try
        {
            InputStream in = new URL(wallInfo.resourceUrl).openStream();
            FileOutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            // Reading stops when read returns -1 at the end of the stream.
            while ((n = in.read(buffer)) > 0)
                out.write(buffer, 0, n);
            out.close();
            in.close();
        }
        catch (Exception e)
        {
            // The partial file and the registry entry are dropped, so a retry starts fresh with
            // the state back at 0.
            file.delete();
            DownloadRegistry.downloads.remove(String.valueOf(wallInfo.id));
            downloader.setState(wallInfo, 0);
            return;
        }
        // State 2 is sent before the installer opens, so the UI shows it as downloaded even if the
        // install is cancelled.
        downloader.setState(wallInfo, 2);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 以file://地址交给安装程序
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        context.startActivity(intent);
    }
}
