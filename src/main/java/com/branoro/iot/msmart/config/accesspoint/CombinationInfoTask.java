package com.branoro.iot.msmart.config.accesspoint;

import com.branoro.iot.msmart.common.utils.LogUtils;
import com.branoro.iot.msmart.local.transport.TransportResult;

/**
 * Passes any combined devices to the scanner, then always advances to the next step, whether
 * the query succeeded or failed.
 */
final class CombinationInfoTask implements Runnable {
    private CombinationInfoListener event;
    private TransportResult listener;


    CombinationInfoTask(CombinationInfoListener event, TransportResult listener) {
        this.event = event;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (!event.task.owner.connector.isActive()) {
            return;
        }
        int code = listener.getCode();
        LogUtils.d("DeviceApConfigTask", "query  code is " + code);
        if (code == 0) {
            final com.branoro.iot.msmart.local.response.DeviceListResult combinationInfoResponse = (com.branoro.iot.msmart.local.response.DeviceListResult) listener.getData();
            // A response without devices leaves the scanner's extra devices unchanged.
            if (combinationInfoResponse.getDevices() != null) {
                LogUtils.i("combination infos :", combinationInfoResponse.getDevices().toString());
                event.task.owner.deviceScanner.setExtraDevices(combinationInfoResponse.getDevices());
            }
        } else {
            event.task.owner.reportErrorCode(101, "query error");
        }
        // Runs on both paths, so this step always succeeds.
        event.task.owner.currentStep.onStepSuccess();
    }
}
