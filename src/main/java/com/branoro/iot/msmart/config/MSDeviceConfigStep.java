/*
 * Progress record passed to onProgressUpdate: step out of total, a step name, an optional device,
 * and an extras map that both constructors create, so getExtraInfo and putExtra never see null.
 */
package com.branoro.iot.msmart.config;

import com.branoro.iot.msmart.SdkContext;
import com.branoro.iot.msmart.entity.MSDevice;

import java.util.HashMap;
import java.util.Map;

/**
 * 配网结果,配网步骤枚举,配网失败的原因
 */
public class MSDeviceConfigStep {

    private Map<String, Object> extraInfo;
    protected MSDevice device;
    protected int step;
    protected int total;
    protected MSConfigStepName stepName;

    public MSDeviceConfigStep() {
        this.extraInfo = new HashMap();
    }

    public MSDeviceConfigStep(int step, int total, MSConfigStepName stepName) {
        this.step = step;
        this.total = total;
        this.stepName = stepName;
        this.extraInfo = new HashMap();
    }

    private void updateStep(int step, MSConfigStepName stepName) {
        this.step = step;
        this.stepName = stepName;
    }

    /**
     * Returns the live map, so changes callers make show up in later reads.
     */
    public Map<String, Object> getExtraInfo() {
        return extraInfo;
    }

    public MSDevice getMSDevice() {
        return this.device;
    }

    public int getStep() {
        return this.step;
    }

    public MSConfigStepName getStepName() {
        return this.stepName;
    }

    public int getTotal() {
        return this.total;
    }

    public void putExtra(String key, Object value) {
        this.extraInfo.put(key, value);
    }

    public void setMSDevice(MSDevice device) {
        // The device is stored only outside inland-or-OEM mode. In that mode the call keeps the
        // previous value, which is null for a new step.
        if (!SdkContext.getInstance().isInlandOrOemMode()) {
            this.device = device;
        }
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setTotal(int total) {
        this.total = total;
    }


}
