package com.branoro.ai.toshiba.weex.components;

import android.content.Context;

import com.taobao.weex.ui.view.WXWebView;

/**
 * The web view of a plug-in page's web component (MSmartWXWeb); origin is the id that keeps one
 * component's web view apart from another's.
 */
public class MSmartWXWebView extends WXWebView {

    public MSmartWXWebView(Context context, String origin) {
        super(context, origin);
    }
}
