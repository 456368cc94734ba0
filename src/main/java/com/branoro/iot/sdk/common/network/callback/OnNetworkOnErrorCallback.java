/*
 * Passes network errors to one registered OnNetErrorCallback through a lazily created shared
 * instance that also carries a boolean result flag.
 */
package com.branoro.iot.sdk.common.network.callback;

public class OnNetworkOnErrorCallback {
    private static OnNetworkOnErrorCallback callback;
    private boolean isResult = false;

    public boolean isResult() {
        return isResult;
    }

    public void setResult(boolean result) {
        isResult = result;
    }

    private static OnNetErrorCallback onNetErrorCallback = null;

    /**
     * This instance method writes a static field, so the last call on any instance replaces the
     * listener for every caller.
     */
    public void setOnNetErrorCallback(OnNetErrorCallback onNetErrorCallback) {
        OnNetworkOnErrorCallback.onNetErrorCallback = onNetErrorCallback;
    }

    public static OnNetworkOnErrorCallback getInstance() {
        if (callback == null) {
            callback = new OnNetworkOnErrorCallback();
        }
        return callback;
    }
    /**
     * setOnNetErrorCallback must run first; until then the field is null and this call fails.
     */
    public static void onNetworkError(int code, String msg) {
        onNetErrorCallback.onNetError(code, msg);
    }
}
