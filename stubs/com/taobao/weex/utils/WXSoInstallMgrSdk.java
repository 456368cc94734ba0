// Stand-in for Weex's com.taobao.weex.utils.WXSoInstallMgrSdk (Weex SDK, not served by any registry).
package com.taobao.weex.utils;

public class WXSoInstallMgrSdk {
    /** Weex checks the CPU can load its native engine; this stand-in has none, so every CPU does. */
    public static boolean isCPUSupport() {
        return true;
    }
}
