// Stand-in for Weex's com.taobao.weex.bridge.JSCallback (Weex SDK, not served by any registry).
package com.taobao.weex.bridge;

/** A page's function handed to a native method: invoke answers it once. */
public interface JSCallback {
    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}
