// Stand-in for Weex's com.taobao.weex.ui.view.IWebView (Weex SDK, not served by any registry).
package com.taobao.weex.ui.view;

import android.view.View;

public interface IWebView {
    View getView();

    void loadUrl(String url);
}
