// Stand-in for Weex's com.taobao.weex.dom.WXImageQuality (Weex SDK, not served by any registry).
package com.taobao.weex.dom;

public enum WXImageQuality {
    ORIGINAL, LOW, NORMAL, HIGH, AUTO
}
