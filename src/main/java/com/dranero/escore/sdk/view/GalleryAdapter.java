/*
 * Gallery adapter that builds one image view per screenshot URL and has RemoteImageLoader fill it
 * in the background.
 */
package com.dranero.escore.sdk.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.dranero.escore.sdk.net.RemoteImageLoader;
import com.dranero.escore.sdk.util.DpUtil;

import java.util.List;

/**
 * 画廊的图片，每个图片地址一张；地址列表可为null
 */
class GalleryAdapter extends BaseAdapter {

    final Context context;
    /**
     * May be null, in which case the count is 0 and no other method reads it.
     */
    final List urls;

    GalleryAdapter(Context context, List urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls != null ? urls.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id; the list has no stable keys.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view every time, ignoring convertView, so each call also starts a load.
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT,
                Gallery.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // A 260dp target; at density 2 it is 520 px, and the loader keeps both sides at least that
        // large.
        int size = DpUtil.dpToPx(context, 260);
        // The view is returned at once and shows the image when the download posts it.
        RemoteImageLoader.INSTANCE.loadImage(context, (String) urls.get(position), imageView, size, size);
        return imageView;
    }
}
