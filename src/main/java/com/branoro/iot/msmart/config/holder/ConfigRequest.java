/*
 * An immutable pair of a bind action and an auth state, built once and only read afterwards.
 */
package com.branoro.iot.msmart.config.holder;

import com.branoro.iot.msmart.entity.AuthState;

/**
 * 配网交互请求
 * 蓝牙绑定任务收到的动作，以及授权设置时要写入的授权状态
 */
public final class ConfigRequest {

    /**
     * 绑定交互的动作；MSDeviceConfigAdapter 只转发这一类动作
     */
    public interface BindAction {
    }

    /**
     * 蓝牙组合授权动作：查询授权状态、设置授权状态
     */
    public enum Action implements BindAction {
        BleComboAuthCheck,
        BleComboAuthSet
    }

    /**
     * Typed as the interface, so any BindAction, not only Action, can be held.
     */
    private final BindAction action;

    private final AuthState authState;

    /**
     * Neither argument is checked, so a null action or null auth state is stored as is.
     */
    public ConfigRequest(BindAction action, AuthState authState) {
        this.action = action;
        this.authState = authState;
    }

    public final BindAction getAction() {
        return action;
    }

    public final AuthState getAuthState() {
        return authState;
    }
}
