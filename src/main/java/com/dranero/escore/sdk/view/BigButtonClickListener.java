/*
 * Big detail button that reuses the small button's click handling unchanged, opening or
 * downloading.
 */
package com.dranero.escore.sdk.view;

import android.content.Context;

import com.dranero.escore.sdk.widget.WallInfo;

/**
 * 详情页底部的大按钮，与小按钮相同
 */
class BigButtonClickListener extends SmallButtonClickListener {

    BigButtonClickListener(DetailScrollView owner, WallInfo wallInfo, Context context) {
        super(owner, wallInfo, context);
    }
}
