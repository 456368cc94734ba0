// Stand-in for Weex's com.taobao.weex.utils.WXResourceUtils (Weex SDK, not served by any registry).
package com.taobao.weex.utils;

import android.graphics.Color;

public class WXResourceUtils {
    /** A color such as "#RRGGBB" or a color name; text that does not parse gives defaultColor. */
    public static int getColor(String color, int defaultColor) {
        try {
            // "rgb(…)" and "#fff" give defaultColor here; Weex's parser reads both.
            return Color.parseColor(color.trim());
        } catch (RuntimeException e) {
            return defaultColor;
        }
    }
}
