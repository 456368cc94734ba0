// Stand-in for Weex's com.taobao.weex.common.WXRenderStrategy (Weex SDK, not served by any registry).
package com.taobao.weex.common;

public enum WXRenderStrategy {
    /**
     * Weex also has APPEND_ONCE; this stub lacks it.
     */
    APPEND_ASYNC
}
