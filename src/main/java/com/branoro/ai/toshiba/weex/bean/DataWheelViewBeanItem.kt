package com.branoro.ai.toshiba.weex.bean

/**
 * One wheel of the content picker: its options and the selected index.
 */
data class DataWheelViewBeanItem(val index: Int, val list: List<String>)
