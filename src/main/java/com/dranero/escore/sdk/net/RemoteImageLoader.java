/*
 * Downloads images on background threads and caches each decoded bitmap in memory by URL.
 * loadImage runs fetch on a new thread and posts the result to the main thread. fetch can also be
 * called directly on a worker thread. clear empties the cache shared by both.
 */
package com.dranero.escore.sdk.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 在后台下载图片并显示到ImageView，下载过的图片保存在内存中
 */
public enum RemoteImageLoader
{
    /**
     * The single enum constant makes the cache process-wide.
     */
    INSTANCE;

    /**
     * A concurrent map, because fetch runs on many download threads at once.
     */
    private final Map<String, Bitmap> cache = new ConcurrentHashMap<String, Bitmap>();
    /**
     * Bound to the main looper, so posted work can touch views.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void loadImage(Context context, final String url, final ImageView target, final int width, final int height)
    {
        // One new thread per call, even when the bitmap is already cached.
        new Thread(new Runnable()
        {
            public void run()
            {
                final Bitmap bitmap = fetch(url, width, height);
                // On failure the view keeps whatever image it had.
                if (bitmap != null)
                    mainHandler.post(new Runnable()
                    {
                        public void run()
                        {
                            target.setImageBitmap(bitmap);
                        }
                    });
            }
        }).start();
    }

    /**
     * 在当前线程取得图片，宽高大于0时按其缩小，失败返回null
     */
    public Bitmap fetch(String url, int width, int height)
    {
        // A null URL returns before get, which a ConcurrentHashMap would reject.
        if (url == null)
            return null;
        // The cache key is the URL only. The first size requested is reused for later calls with
        // other sizes, and a cached bitmap is returned untrimmed.
        Bitmap bitmap = cache.get(url);
        if (bitmap != null)
            return bitmap;
        try
        {
            byte[] bytes = HttpUtil.readAll(new URL(url.trim()).openStream());
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first decode reads only the dimensions, without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            options.inSampleSize = 1;
            // Doubling continues while both halved sides still reach the target. For 1600x1200
            // aimed at 260x260: at 2 the sides are 800x600 and at 4 they are 400x300, but 8 would
            // give 200 < 260, so 4 is used.
            while (width > 0 && height > 0 && options.outWidth / (options.inSampleSize * 2) >= width
                    && options.outHeight / (options.inSampleSize * 2) >= height)
                options.inSampleSize *= 2;
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        }
        catch (Exception e)
        {
            return null;
        }
        // Bytes that are not an image decode to null and are not cached.
        if (bitmap != null)
            cache.put(url, bitmap);
        return bitmap;
    }

    public void clear()
    {
        cache.clear();
    }
}
