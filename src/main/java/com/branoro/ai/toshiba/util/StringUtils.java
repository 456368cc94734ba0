package com.branoro.ai.toshiba.util;

import java.util.regex.Pattern;

/**
 * String checks.
 */
public class StringUtils {

    /**
     * Model names (the part before any "(") of the air conditioners that offer the electric bill
     * shortcut.
     */
    private static final Pattern ELECTRIC_BILL_PATTERN = Pattern.compile("^[A-Za-z0-9-]+$");

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Null gives false. The whole name must be letters, digits and hyphens, so "RAS-221" matches
     * but "RAS 221" does not.
     */
    public static boolean isCheckElectricBillPattern(String modelName) {
        return modelName != null && ELECTRIC_BILL_PATTERN.matcher(modelName).matches();
    }
}
