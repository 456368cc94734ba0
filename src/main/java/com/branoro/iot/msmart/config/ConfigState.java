/*
 * Lists the lifecycle states of a device config run. isActive covers running and waiting,
 * isTerminal covers error, complete and stopped, and isWaiting alone marks a paused run.
 */
package com.branoro.iot.msmart.config;

/**
 * 配网状态
 *
 */
public enum ConfigState {
    //空闲
    STATE_IDLE,
    //配网中
    STATE_RUNNING,
    //等待中
    STATE_WAITING,
    //运行错误
    STATE_ERROR,
    //运行完成
    STATE_COMPLETE,
    //停止运行
    STATE_STOPPED;

    //是否处于活跃状态
    public final boolean isActive() {
        return this == STATE_RUNNING || this == STATE_WAITING;
    }

    //是否处于最终状态
    public final boolean isTerminal() {
        return this == STATE_ERROR || this == STATE_COMPLETE || this == STATE_STOPPED;
    }

    //是否处于等待状态
    public final boolean isWaiting() {
        return this == STATE_WAITING;
    }
}
