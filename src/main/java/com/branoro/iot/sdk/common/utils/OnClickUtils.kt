/*
 * Detects repeated clicks by comparing the current time with one shared last-click timestamp.
 * Every call updates that timestamp, fast or not, so both overloads affect each other. Because it
 * starts at 0, the first call returns false.
 */
package com.branoro.iot.sdk.common.utils

import kotlin.jvm.JvmStatic

object OnClickUtils {
    private var lastClickTime: Long = 0
    private const val MIN_CLICK_DELAY_TIME = 1000

    /**
     * 快速点击时间
     * 与上次点击的间隔不超过 clickIntervalTime 时返回 true
     */
    @JvmStatic
    fun isFastClick(clickIntervalTime: Long): Boolean {
        var flag = false
        val curClickTime = System.currentTimeMillis()
        // Inclusive check: with an interval of 500, a gap of exactly 500 ms counts as fast.
        if (curClickTime - lastClickTime <= clickIntervalTime) {
            flag = true
        }
        lastClickTime = curClickTime
        return flag
    }

    @JvmStatic
    fun isFastClick(): Boolean {
        var flag = false
        val curClickTime = System.currentTimeMillis()
        // Strict check: a gap of exactly 1000 ms is not fast.
        if (curClickTime - lastClickTime < MIN_CLICK_DELAY_TIME) {
            flag = true
        }
        lastClickTime = curClickTime
        return flag
    }
}
