/*
 * A singly linked list of BLE configuration steps that numbers itself. Call getProgress on the
 * head to assign step numbers and learn the count, then call setProgress with that count so every
 * step in the chain holds the same total.
 */
package com.branoro.iot.msmart.config.ble.params;

import com.branoro.iot.msmart.config.MSConfigStepName;
import com.branoro.iot.msmart.config.MSDeviceConfigStep;

/**
 * 蓝牙配网步骤，按 next 串成一条链；步骤序号与总数由链首统一编排
 */
public class BleConfigStep extends MSDeviceConfigStep {

    /**
     * 重试次数
     */
    private int retries;
    /**
     * 下一个步骤，最后一个步骤为 null
     */
    public BleConfigStep next;

    public BleConfigStep(MSConfigStepName stepName, int retries) {
        super(0, 0, stepName);
        this.retries = retries;
    }

    /**
     * 从 startFrom 起给本步骤及其后的步骤依次编号，返回最后一个步骤的序号
     */
    public final int getProgress(int startFrom) {
        // Trace from the head with startFrom 0 over three steps: numbers 1, 2 and 3 are assigned
        // and 3 is returned. Passing 3 to a second chain continues its numbering at 4.
        BleConfigStep current = this;
        while (true) {
            current.step = ++startFrom;
            if (current.next == null) {
                return current.step;
            }
            startFrom = current.step;
            current = current.next;
        }
    }

    /**
     * 把步骤总数写给本步骤及其后的所有步骤
     */
    public final void setProgress(int total) {
        BleConfigStep current = this;
        do {
            current.total = total;
            current = current.next;
        } while (current != null);
    }
}
