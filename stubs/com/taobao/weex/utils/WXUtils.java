// Stand-in for Weex's com.taobao.weex.utils.WXUtils (Weex SDK, not served by any registry).
package com.taobao.weex.utils;

import com.alibaba.fastjson.JSONObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WXUtils {
    public static String getString(Object value, String defaultValue) {
        return value == null ? defaultValue : value.toString();
    }

    /** A number or numeric text ("12", "12.5", "12px") as int; anything else gives 0. */
    public static int getInt(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return (int) Float.parseFloat(String.valueOf(value).trim().replace("px", ""));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * The banner a bundle opens with, "/*!" comments of "key: value" lines (e.g. the bundle's
     * digest), as a JSON object text; null when the bundle has none.
     */
    public static String getBundleBanner(String content) {
        if (content == null) {
            return null;
        }
        Matcher banner = Pattern.compile("^\\s*(/\\*![\\s\\S]*?\\*/\\s*)+").matcher(content);
        if (!banner.find()) {
            return null;
        }
        JSONObject json = new JSONObject();
        Matcher line = Pattern.compile("(\\w+)\\s*:\\s*([^\\r\\n*]+)").matcher(banner.group());
        while (line.find()) {
            json.put(line.group(1), line.group(2).trim());
        }
        return json.toJSONString();
    }
}
