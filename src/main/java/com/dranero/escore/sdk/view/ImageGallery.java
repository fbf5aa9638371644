/*
 * Gallery that turns item selection into OnPointSelectedListener calls. The adapter position is
 * wrapped by itemCount, so positions past the last image map back onto it.
 */
package com.dranero.escore.sdk.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

/**
 * 可左右滑动的截图画廊，每显示一张新图片时通知OnPointSelectedListener
 */
class ImageGallery extends Gallery {

    /**
     * Must be set to a positive count before the first selection, since it is the divisor.
     */
    private int itemCount;

    ImageGallery(Context context) {
        super(context);
    }

    void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    void setOnPointSelectedListener(final OnPointSelectedListener listener) {
        setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // With 4 images, position 9 reports index 1.
                listener.onPointSelected(view, position % itemCount);
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
}
