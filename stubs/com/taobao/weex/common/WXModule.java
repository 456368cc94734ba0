// Stand-in for Weex's com.taobao.weex.common.WXModule (Weex SDK, not served by any registry).
package com.taobao.weex.common;

import com.taobao.weex.WXSDKInstance;

/** Base of a native module; the bridge sets the instance of the page that calls it. */
public abstract class WXModule {
    public WXSDKInstance mWXSDKInstance;

    /** Called when the page's activity is destroyed. */
    public void onActivityDestroy() {
    }
}
