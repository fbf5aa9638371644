/*
 * Plain ViewFlipper; without an AttributeSet constructor it can only be created in code.
 */
package com.dranero.escore.sdk.view;

import android.content.Context;
import android.widget.ViewFlipper;

/**
 * 轮换显示广告图片的banner
 */
public class bannerView extends ViewFlipper {
    public bannerView(Context context) {
        super(context);
    }
}
