/*
 * Immutable pairing of an index with a list of strings.
 */
package com.branoro.ai.toshiba.weex.bean

data class SingleWheelViewBean(val index: Int, val list: List<String>) {
}
