/*
 * A package-private callback for a two-way outcome, with no payload on either path.
 */
package com.branoro.iot.msmart.wifi;

/**
 * 任务结果回调
 */
interface ConnectCallback {
    void onSuccess();

    void onFailure();
}
