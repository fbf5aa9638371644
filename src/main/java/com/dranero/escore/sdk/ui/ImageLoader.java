/*
 * Builds a Drawable from a classpath resource bundled with the SDK, or null when none exists
 * there.
 */
package com.dranero.escore.sdk.ui;

import android.graphics.drawable.Drawable;

import java.io.InputStream;

/**
 * 读取SDK自带的图片(Java资源路径，如/res/drawable/close.png)
 */
public class ImageLoader
{
    public static Drawable fetchDrawable(String path)
    {
        InputStream in = ImageLoader.class.getResourceAsStream(path);
        if (in == null)
            return null;
        return Drawable.createFromStream(in, path);
    }
}
