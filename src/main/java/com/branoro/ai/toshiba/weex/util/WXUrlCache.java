/*
 * Holds a single shared, mutable url string in a singleton that the holder class creates lazily on
 * the first getInstance call.
 */
package com.branoro.ai.toshiba.weex.util;

public final class WXUrlCache {
    public String url;

    private WXUrlCache() {
    }

    public static WXUrlCache getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        public final static WXUrlCache INSTANCE = new WXUrlCache();
    }
}
