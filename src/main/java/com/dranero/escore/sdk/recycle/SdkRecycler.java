/*
 * Single-instance enum whose recycle empties RemoteImageLoader's bitmap cache.
 */
package com.dranero.escore.sdk.recycle;

import com.dranero.escore.sdk.net.RemoteImageLoader;

/**
 * 释放SDK缓存的图片
 */
public enum SdkRecycler
{
    INSTANCE;

    public void recycle()
    {
        RemoteImageLoader.INSTANCE.clear();
    }
}
