// Stand-in for Weex's com.taobao.weex.ui.view.WXWebView (Weex SDK, not served by any registry): an
// android WebView for the page's web component.
package com.taobao.weex.ui.view;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

public class WXWebView implements IWebView {
    protected final Context mContext;
    protected final String mOrigin;
    private WebView mWebView;

    public WXWebView(Context context, String origin) {
        mContext = context;
        mOrigin = origin;
    }

    @Override
    public View getView() {
        if (mWebView == null) {
            // This is a plain WebView with default settings, so JavaScript stays off. Weex's view
            // turns it on.
            mWebView = new WebView(mContext);
        }
        return mWebView;
    }

    @Override
    public void loadUrl(String url) {
        ((WebView) getView()).loadUrl(url);
    }
}
