// Stand-in for Weex's com.taobao.weex.ui.component.WXWeb (Weex SDK, not served by any registry): the
// page's web component, showing its "src".
package com.taobao.weex.ui.component;

import android.content.Context;
import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.view.IWebView;
import com.taobao.weex.ui.view.WXWebView;

/**
 * Loads each src into a web view. Unlike Weex, this stub fires no pagestart, pagefinish or error
 * events.
 */
public class WXWeb extends WXComponent<View> {
    protected IWebView mWebView;

    public WXWeb(WXSDKInstance instance, WXVContainer parent, boolean isLazy, BasicComponentData basicComponentData) {
        super(instance, parent, isLazy, basicComponentData);
        createWebView();
    }

    protected void createWebView() {
        mWebView = new WXWebView(getContext(), null);
    }

    @Override
    protected View initComponentHostView(Context context) {
        return mWebView.getView();
    }

    @Override
    protected boolean setProperty(String key, Object param) {
        if ("src".equals(key)) {
            mWebView.loadUrl(String.valueOf(param));
            return true;
        }
        return super.setProperty(key, param);
    }
}
