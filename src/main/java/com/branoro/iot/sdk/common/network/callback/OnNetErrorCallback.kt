/*
 * Callback contract that receives a numeric error code and message text.
 */
package com.branoro.iot.sdk.common.network.callback

/**
 * 网络错误返回
 */
interface OnNetErrorCallback {
     fun onNetError(code: Int, msg: String)
}
