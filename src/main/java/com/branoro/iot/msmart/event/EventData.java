package com.branoro.iot.msmart.event;

import android.os.Bundle;

/**
 * Description: 用于通知SDK内部状态， 主要基础异常信息的通知
 */
public final class EventData {

    // 消息状态码
    private int code;

    // 消息内容
    private String message;

    // 消息包含的数据，既是通知，也可以用作回调
    private Bundle bundle;

    /**
     * Leaves the bundle null; getBundle callers must handle that.
     */
    private EventData(int code, String msg) {
        this.code = code;
        this.message = msg;
    }

    public EventData(int code, String msg, Bundle bundle) {
        // The code argument is ignored here: every event built with a Bundle carries CODE_1004.
        this.code = EventCodes.CODE_1004;
        this.message = msg;
        this.bundle = bundle;
    }

    public EventData(int code, String msg, String... keyValue) {
        this.code = code;
        this.message = msg;
        // Strings are read as consecutive key/value pairs: ("a","1","b") stores a=1 and the
        // unpaired trailing key is ignored. With fewer than two strings the bundle stays null.
        if (keyValue.length > 1) {
            bundle = new Bundle();
            for (int i = 1; i < keyValue.length; i += 2) {
                bundle.putString(keyValue[i - 1], keyValue[i]);
            }
        }
    }

    public final int getCode() {
        return code;
    }

    public final void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public final String getMessage() {
        return message;
    }

    public final Bundle getBundle() {
        return bundle;
    }
}
