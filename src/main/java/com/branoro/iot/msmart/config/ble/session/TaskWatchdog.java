/*
 * Checks whether the config task has stalled, and acts only while handler3 exists and the
 * connector is active. A stall cancels the WAN search, records its elapsed time capped at 98
 * seconds, and re-sends the current step as message 1 to handler3. Otherwise the check is re-armed
 * through scheduleConfigTimeout.
 */
package com.branoro.iot.msmart.config.ble.session;

import android.os.Message;

import com.branoro.iot.msmart.common.utils.LogManager;

final class TaskWatchdog implements Runnable
{
    private BleConfigHandler session;

    TaskWatchdog(BleConfigHandler session)
    {
        this.session = session;
    }

    @Override
    public final void run()
    {

        if ((session.handler3 != null) && session.connector.isActive())
        {
            // A lastCheckTime of 0 means no activity was recorded yet, so that case counts as
            // normal. For example, activity at 100000 and now 113000 gives 13000, above 12000, so
            // the step is restarted. This branch does not re-arm the check itself.
            if (session.lastCheckTime > 0 && (System.currentTimeMillis() - session.lastCheckTime) > 12000)
            {
                LogManager.infoTagged(session.tag, "after 9s, the task thread is suspended,now execute the task again!");
                if (session.wanSearchTask != null)
                {
                    session.wanSearchTask.cancel();
                }
                // Elapsed time is measured from wanSearchStartTime; for example 120000 ms is
                // clamped to 98000.
                session.wanSearchElapsed = (int) (System.currentTimeMillis() - session.wanSearchStartTime);
                if (session.wanSearchElapsed > 98000)
                {
                    session.wanSearchElapsed = 98000;
                }
                Message obtain = session.handler3.obtainMessage(1, session.currentStep);
                session.handler3.sendMessage(obtain);
            }
            else
            {
                LogManager.infoTagged(session.tag, "the task status normal,start next time");
                session.scheduleConfigTimeout();
            }
        }
    }
}
