// Stand-in for Weex's com.taobao.weex.adapter.URIAdapter (Weex SDK, not served by any registry).
package com.taobao.weex.adapter;

import android.net.Uri;

import com.taobao.weex.WXSDKInstance;

/** Turns a uri a page names into the one to load, e.g. relative to the page's bundle. */
public interface URIAdapter {
    Uri rewrite(WXSDKInstance instance, String type, Uri uri);

    Uri rewrite(String bundleURL, String type, Uri uri);
}
