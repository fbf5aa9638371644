/*
 * Holds one grid cell's views; its constructor sets nothing, so every field stays null until
 * WallGridAdapter fills it.
 */
package com.dranero.escore.ninewall;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 网格中一格的视图，由WallGridAdapter创建和填充
 */
class ViewHolder {

    ImageView iconView;
    ImageView defaultIconView;
    RelativeLayout iconFrame;
    TextView titleView;
    View root;

    ViewHolder(WallGridAdapter adapter) {
    }
}
