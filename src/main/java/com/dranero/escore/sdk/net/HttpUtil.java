/*
 * Small HTTP helpers built on HttpURLConnection. post sends form parameters and returns the raw
 * response bytes or null. rewrite can redirect every request to another server. readAll drains a
 * stream and is shared with RemoteImageLoader.
 */
package com.dranero.escore.sdk.net;

import android.content.Context;

import com.dranero.escore.sdk.SdkConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil
{
    /**
     * 以表单POST请求url，返回响应内容，失败时返回null
     */
    public static byte[] post(Context context, String url, String params)
    {
        try
        {
            // The URL is rewritten first, so serverUrl applies to every post.
            HttpURLConnection conn = (HttpURLConnection) new URL(rewrite(url)).openConnection();
            // 15 seconds each for connecting and for reading, so a stalled server fails within
            // bounded time.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(params.getBytes("UTF-8"));
            out.close();
            // For 4xx or 5xx replies getInputStream throws, so HTTP errors also end in null.
            return readAll(conn.getInputStream());
        }
        catch (Exception e)
        {
            // Every failure, from a bad URL to a timeout, comes back as null rather than an
            // exception.
            return null;
        }
    }

    /**
     * 设置了SdkConfig.serverUrl时，用它替换url的协议、主机和端口
     */
    public static String rewrite(String url)
    {
        if (SdkConfig.serverUrl == null)
            return url;
        return url.replaceFirst("^[A-Za-z]+://[^/]*", SdkConfig.serverUrl);
    }

    /**
     * Closes the stream on success only; throws on read errors.
     */
    static byte[] readAll(InputStream in) throws Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0)
            out.write(buffer, 0, n);
        in.close();
        return out.toByteArray();
    }
}
