/*
 * Callback ImageGallery uses to report the shown image's wrapped index.
 */
package com.dranero.escore.sdk.view;

import android.view.View;

/**
 * ImageGallery每显示一张新图片时调用，index为图片的序号
 */
interface OnPointSelectedListener {

    void onPointSelected(View v, int index);
}
