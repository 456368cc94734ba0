package com.branoro.iot.msmart.common.tracking.config.session;

import java.util.UUID;

/**
 * 配网会话标识，用于把一次配网的错误上报归到一起
 */
public final class ConfigSession {

    private static final String SESSION_ID = UUID.randomUUID().toString();

    private ConfigSession() {
    }

    public static String getSessionId() {
        return SESSION_ID;
    }
}
