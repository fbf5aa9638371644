/*
 * Keeps the gallery dots in step with the selected picture. It redraws the previous dot as plain
 * and the new one as selected, then stores the index in the owning view.
 */
package com.dranero.escore.sdk.view;

import android.view.View;
import android.widget.ImageView;

import com.dranero.escore.sdk.SdkConfig;

class PointSelectListener implements OnPointSelectedListener {

    final DetailScrollView owner;

    PointSelectListener(DetailScrollView detailScrollView) {
        owner = detailScrollView;
    }

    @Override
    public void onPointSelected(View v, int index) {
        // Equal indices skip redrawing. index must be a valid position in owner.pointViews, or get
        // throws.
        if (owner.currentPoint != index) {
            ((ImageView) owner.pointViews.get(owner.currentPoint)).setBackgroundDrawable(SdkConfig.detailImages.get("/res/drawable/detail_point.png"));
            ((ImageView) owner.pointViews.get(index)).setBackgroundDrawable(SdkConfig.detailImages.get("/res/drawable/detail_point_down.png"));
            owner.currentPoint = index;
        }
    }
}
