/*
 * Points both outputs of DetailFetchTask at one DetailActivity. As a side effect, the shared
 * DetailSDK's handler is rebound to that activity too.
 */
package com.dranero.escore.sdk.view;

import com.dranero.escore.sdk.widget.DetailInfo;

/**
 * DetailActivity的详情加载：结果存入activity.detailInfo，消息发给activity.uiHandler
 */
class DetailLoadTask extends DetailFetchTask {

    final DetailActivity activity;

    DetailLoadTask(DetailActivity activity) {
        // super copies the old sdk.mHandler first; the assignment below then replaces both fields.
        super(DetailSDK.getInstance(activity), activity, activity.wallInfo);
        this.activity = activity;
        // detailFromServer的失败消息也要发给本页面
        sdk.mHandler = handler = activity.uiHandler;
    }

    @Override
    void store(DetailInfo detailInfo) {
        activity.detailInfo = detailInfo;
    }
}
