/*
 * Runnable that resets the activity's Weex instance display metrics and reloads its page layout,
 * doing nothing when no instance exists.
 */
package com.branoro.ai.toshiba.weex;

import com.taobao.weex.WXEnvironment;
import com.taobao.weex.common.WXRuntimeException;

class PageRefreshTask implements Runnable {
    final WXEntryActivity activity;

    PageRefreshTask(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.mWxSdkInstance != null) {
            this.activity.mWxSdkInstance.resetDeviceDisplayOfPage();
            this.activity.mWxSdkInstance.reloadPageLayout();
        } else if (WXEnvironment.isApkDebugable()) {
            throw new WXRuntimeException("Error Context is null When getScreenHeight");
        }

    }
}
