package com.branoro.smart.lib.ui.utils;

import android.text.TextUtils;

public class CommonUtils {

    /**
     * True for null, "" and text of blanks only.
     */
    public static boolean isEmpty(String str) {
        // trim drops every char up to U+0020, so tabs and newlines count as blank too.
        return TextUtils.isEmpty(str) || str.trim().length() == 0;
    }
}
