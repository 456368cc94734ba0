/*
 * Callback that receives all six wheel values of a chosen date and time.
 */
package com.branoro.ai.toshiba.ui.view.pickerview.date_picker.contract

/**
 * 日期时间滚轮选中回调，月份从 1 开始
 */
interface OnDateTimeSelectedListener {
    fun onDateTimeSelected(year: Int, month: Int, day: Int, hour: Int, minute: Int, second: Int)
}
