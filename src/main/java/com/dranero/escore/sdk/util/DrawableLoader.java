/*
 * Gives a Drawable for an image URL through RemoteImageLoader. A cache miss downloads on the
 * calling thread.
 */
package com.dranero.escore.sdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.dranero.escore.sdk.net.RemoteImageLoader;

/**
 * 在当前线程下载图片，无法下载或解码时返回null
 */
public class DrawableLoader
{
    public static Drawable load(Context context, String url, Object options)
    {
        // Zero width and height skip downsampling, so the image is decoded at full size.
        Bitmap bitmap = RemoteImageLoader.INSTANCE.fetch(url, 0, 0);
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }
}
