/*
 * Declares one push call taking a url and serializable parameters and returning a boolean.
 */
package com.branoro.ai.toshiba.weex;

import java.io.Serializable;
import java.util.Map;

/**
 * @File: WeexActivityNavBarSetter.java
 * @Description: WEEX跳转接口
 */
public interface WeexActivityNavBarSetter {
    boolean push(String url, Map<String, Serializable> params);
}
