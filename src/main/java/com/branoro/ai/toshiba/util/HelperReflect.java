package com.branoro.ai.toshiba.util;

import com.branoro.smart.lib.tools.log.HelperLog;

/**
 * Builds objects from class names.
 */
public class HelperReflect {

    /**
     * A new instance of the named class through its no-argument constructor, or null when the
     * class is missing or cannot be built.
     */
    public static Object getObject(String className) {
        try {
            return Class.forName(className).newInstance();
        } catch (Exception e) {
            HelperLog.e("HelperReflect", "getObject " + className + ": " + e);
            return null;
        }
    }
}
