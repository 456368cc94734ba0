/*
 * Counts elapsed time in roughly one-millisecond ticks for the whole process. Creating the service
 * starts a Timer that increments a static counter every millisecond, and destroying the service
 * cancels that timer. The static bindService helper creates the service on first bind and
 * unbindServices releases it. getStartTimes can read the count from any thread.
 */
package com.branoro.ai.toshiba.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.branoro.ai.toshiba.util.HelperLog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 计时服务：每 1ms 累加一次 startTimes
 */
public class TimeService extends Service {
    /**
     * 10 * 1000 = 10000 ticks, about ten seconds at one tick per millisecond.
     */
    public static final Integer MIN_START_TIME = 10 * 1000;
    private String TAG = "TimeService";
    private static final long DELAY = 1;
    private static final long PERIOD = 1;

    private Timer timer = null;
    private Intent timeIntent = null;
    /**
     * Static and never reset here, so the count keeps growing across service restarts in the same
     * process; volatile lets other threads see the latest value.
     */
    private static volatile Integer startTimes = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        HelperLog.i(TAG, "TimeService->onCreate");
        // init must run before schedule, which needs the Timer that init creates.
        this.init();
        // Ticks start after 1 ms and repeat every 1 ms on the Timer's own thread; onDestroy
        // cancels the timer, so it stops when the service is destroyed.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // schedule uses fixed delay, so late ticks are not caught up and the count can
                // fall behind the real number of milliseconds.
                startTimes++;
                onTick();
            }
        }, DELAY, PERIOD);
    }

    @Override
    public IBinder onBind(Intent intent) {
        HelperLog.i(TAG, "TimeService->onBind");
        return null;
    }

    private void init() {
        timer = new Timer();
        timeIntent = new Intent();
    }

    private void onTick() {
    }

    @Override
    public ComponentName startService(Intent service) {
        HelperLog.i(TAG, "TimeService->startService");
        return super.startService(service);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HelperLog.i(TAG, "TimeService->onDestroy");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public static Integer getStartTimes() {
        return startTimes;
    }

    public static void bindService(Context mContext, ServiceConnection mServiceConnection) {
        // BIND_AUTO_CREATE creates the service if it is not running, which starts the timer;
        // onBind returns null, so the connection never receives a binder.
        mContext.bindService(new Intent(mContext, TimeService.class), mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    public static void unbindServices(Context mContext, ServiceConnection mServiceConnection) {
        mContext.unbindService(mServiceConnection);
    }
}
