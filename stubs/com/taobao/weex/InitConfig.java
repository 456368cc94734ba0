// Stand-in for Weex's com.taobao.weex.InitConfig (Weex SDK, not served by any registry).
package com.taobao.weex;

import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.adapter.URIAdapter;

/** The adapters an app hands to WXSDKEngine.initialize. */
public class InitConfig {
    IWXImgLoaderAdapter imgAdapter;
    URIAdapter uriAdapter;

    public static class Builder {
        private final InitConfig config = new InitConfig();

        public Builder setImgAdapter(IWXImgLoaderAdapter imgAdapter) {
            config.imgAdapter = imgAdapter;
            return this;
        }

        public Builder setURIAdapter(URIAdapter uriAdapter) {
            config.uriAdapter = uriAdapter;
            return this;
        }

        public InitConfig build() {
            return config;
        }
    }
}
