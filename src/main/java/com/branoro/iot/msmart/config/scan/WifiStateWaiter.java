/*
 * Blocks the calling thread until Wi-Fi is connected or a timeout passes, returning 0 when
 * connected, 1 on failure and 2 when the wait is skipped. During the wait a WIFI_STATE_CHANGED
 * receiver is registered, and execute() counts down the single-count latch to end the wait early.
 * The receiver is unregistered in finally on every path that registered it.
 */
package com.branoro.iot.msmart.config.scan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.branoro.iot.msmart.common.task.TaskCallable;
import com.branoro.iot.msmart.wifi.NetworkHelper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class WifiStateWaiter implements TaskCallable {
    private Context appContext;
    private int timeoutMillis;
    private boolean wifiRequired;
    //是否执行完毕
    volatile boolean done;
    final CountDownLatch latch;

    // 结果标识
    private static int RESULT_NONE = 0;
    private static int RESULT_FAILED = 1;
    private static int RESULT_SKIPPED = 2;

    // WIFI状态接收器
    private BroadcastReceiver wifiStateReceiver = new WifiStateReceiver(this);

    public final WifiStateWaiter setTimeout(int timeoutMs) {
        this.timeoutMillis = 5000;
        return this;
    }

    // 结束等待
    @Override
    public final void execute() {
        this.done = true;
        this.latch.countDown();
    }

    // WIFI超时检测
    public final Integer waitForWifi() {
        // The result stays RESULT_FAILED on timeout or on any exception from await; it only
        // becomes RESULT_NONE if Wi-Fi is connected after the wait.
        Object finalResult = RESULT_FAILED;

        if (this.done) {
            return RESULT_SKIPPED;
        } else if (NetworkHelper.getInstance().getNetworkState().isWifiConnected()) {
            return RESULT_NONE;
        } else if (!this.wifiRequired && !NetworkHelper.getInstance().getNetworkState().isWifiEnabled()) {
            return RESULT_SKIPPED;
        } else {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
            //android 13中,动态注册监听系统广播时,必须指明广播接收器是否接收其他应用发出的广播
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                appContext.registerReceiver(this.wifiStateReceiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                appContext.registerReceiver(this.wifiStateReceiver, filter);
            }

            try {
                this.latch.await(this.timeoutMillis, TimeUnit.MILLISECONDS);
                // 判断WIFI是否已连接并返回结果
                if (NetworkHelper.getInstance().getNetworkState().isWifiConnected()) {
                    finalResult = RESULT_NONE;
                }
            } catch (Exception ignored) {

            } finally {
                // 注销 WIFI 状态监听
                appContext.unregisterReceiver(this.wifiStateReceiver);
            }

            return (Integer) finalResult;
        }
    }

    @Override
    public final Object call() {
        return this.waitForWifi();
    }

    public WifiStateWaiter(Context context) {
        this(context, false);
    }

    private WifiStateWaiter(Context context, boolean wifiRequired) {
        this.appContext = context.getApplicationContext();
        this.latch = new CountDownLatch(1);
        // The default wait of 50000 ms is what await uses when setTimeout is not called.
        this.timeoutMillis = 50000;
        this.wifiRequired = false;
    }
}
