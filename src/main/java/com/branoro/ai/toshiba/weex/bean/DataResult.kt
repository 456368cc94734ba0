/*
 * Pairs an integer index with a mutable string value.
 */
package com.branoro.ai.toshiba.weex.bean

data class DataResult(var index: Int, var value: String)
