package com.branoro.iot.msmart.common.tracking.config.session;

import java.util.UUID;

/**
 * 配网会话标识，用于把一次配网的错误上报归到一起
 */
public final class ConfigSession {

    private static volatile String sessionId = UUID.randomUUID().toString();

    private ConfigSession() {
    }

    /**
     * Begins a new provisioning attempt: its error reports share a new id.
     */
    public static void start() {
        sessionId = UUID.randomUUID().toString();
    }

    public static String getSessionId() {
        return sessionId;
    }
}
