/*
 * Background job that asks DetailSDK for one ad's detail by id. It passes the result to store and
 * then sends 0, or sends 1 when nothing came back. Subclasses change where the result is stored
 * and which handler is told.
 */
package com.dranero.escore.sdk.view;

import android.content.Context;
import android.os.Handler;

import com.dranero.escore.sdk.widget.DetailInfo;
import com.dranero.escore.sdk.widget.WallInfo;

/**
 * 在后台取广告详情：取到时保存并向handler发0，取不到发1
 * (detailFromServer在无网络、无返回或异常时自己也发1)
 */
class DetailFetchTask implements Runnable {

    final DetailSDK sdk;
    final Context context;
    final WallInfo wallInfo;
    Handler handler;

    DetailFetchTask(DetailSDK sdk, Context context, WallInfo wallInfo) {
        this.sdk = sdk;
        this.context = context;
        this.wallInfo = wallInfo;
        // Read once at construction, so later changes to sdk.mHandler don't reach an existing
        // task.
        this.handler = sdk.mHandler;
    }

    @Override
    public void run() {
        // Blocks the thread running this Runnable until the server answers.
        DetailInfo detailInfo = sdk.detailFromServer(context, wallInfo.id);
        if (detailInfo != null) {
            // store runs before the message is sent, so the handler already finds the result.
            store(detailInfo);
            handler.sendEmptyMessage(0);
        } else {
            handler.sendEmptyMessage(1);
        }
    }

    /** 供DetailSDK.getDetailInfo()使用 */
    void store(DetailInfo detailInfo) {
        sdk.info = detailInfo;
    }
}
