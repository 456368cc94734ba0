/*
 * Plain data holder for a completion record: a string flag and a long time value, each read and
 * written only through its getter and setter.
 */
package com.branoro.ai.toshiba.ui.adapter;

public class PluginDownRecord {
    private String completeFlag;
    private long completeTime;

    public String getCompleteFlag() {
        return completeFlag;
    }
    public void setCompleteFlag(String completeFlag) {
        this.completeFlag = completeFlag;
    }
    public long getCompleteTime() {
        return completeTime;
    }
    public void setCompleteTime(long completeTime) {
        this.completeTime = completeTime;
    }
}
