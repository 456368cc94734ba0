/*
 * Wraps the session's resumeStep call in a Runnable so it can be scheduled or run elsewhere.
 */
package com.branoro.iot.msmart.config.ble.session;

final class StepStarter implements Runnable
{
    private BleConfigHandler session;

    StepStarter(BleConfigHandler session)
    {
        this.session = session;
    }

    @Override
    public final void run()
    {
        session.resumeStep();
    }
}
