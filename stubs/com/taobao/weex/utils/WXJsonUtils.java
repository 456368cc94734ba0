// Stand-in for Weex's com.taobao.weex.utils.WXJsonUtils (Weex SDK, not served by any registry).
package com.taobao.weex.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class WXJsonUtils {
    public static <T> List<T> getList(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }

    public static String fromObjectToJSONString(Object obj) {
        return JSON.toJSONString(obj);
    }
}
