// Stand-in for Weex's com.taobao.weex.common.WXImageStrategy (Weex SDK, not served by any registry).
package com.taobao.weex.common;

import android.widget.ImageView;

import java.util.Map;

/** How an image adapter loads one image: the placeholder and who hears the outcome. */
public class WXImageStrategy {
    public String placeHolder;
    private ImageListener imageListener;

    public ImageListener getImageListener() {
        return imageListener;
    }

    public void setImageListener(ImageListener imageListener) {
        this.imageListener = imageListener;
    }

    public interface ImageListener {
        void onImageFinish(String url, ImageView imageView, boolean result, Map extra);
    }
}
