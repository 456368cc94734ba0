/*
 * Reuses the standard Weex web component but swaps in an MSmartWXWebView, building a fresh one
 * each time the base class asks for its web view.
 */
package com.branoro.ai.toshiba.weex.components;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.Component;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.ui.component.WXWeb;

import java.util.UUID;

    @Component(lazyload = false)
    public class MSmartWXWeb extends WXWeb {


        public MSmartWXWeb(WXSDKInstance instance, WXVContainer parent, boolean isLazy, BasicComponentData data) {
            super(instance, parent, isLazy, data);
        }



        @Override
        protected void createWebView() {
            // The id is a random UUID with its dashes removed, which leaves 32 hex characters, and
            // it is new for every web view created.
            mWebView = new MSmartWXWebView(getContext(), UUID.randomUUID().toString().replace("-", ""));
        }
    }
