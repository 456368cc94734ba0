// Stand-in for Weex's com.taobao.weex.common.WXRuntimeException (Weex SDK, not served by any registry).
package com.taobao.weex.common;

public class WXRuntimeException extends RuntimeException {
    public WXRuntimeException(String message) {
        super(message);
    }
}
