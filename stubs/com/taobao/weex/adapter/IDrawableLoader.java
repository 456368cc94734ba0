// Stand-in for Weex's com.taobao.weex.adapter.IDrawableLoader (Weex SDK, not served by any registry).
package com.taobao.weex.adapter;

import android.graphics.drawable.Drawable;

public interface IDrawableLoader {
    interface DrawableTarget {
        void setDrawable(Drawable drawable, boolean resetBounds);
    }
}
