/*
 * Records the current wall-clock time as the session's lastCheckTime each time the activity
 * callback fires, which TaskWatchdog compares against to spot a stalled task.
 */
package com.branoro.iot.msmart.config.ble.session;

import com.branoro.iot.msmart.ActiveListener;

final class ActivityTimeListener implements ActiveListener<Object>
{
    private BleConfigHandler session;

    ActivityTimeListener(BleConfigHandler session)
    {
        this.session = session;
    }

    @Override
    public final void onActive(Object obj)
    {
        session.lastCheckTime = System.currentTimeMillis();


    }
}
