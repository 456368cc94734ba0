/*
 * Parses a JSON response and checks whether its errorCode is one of three session or login error
 * codes. On a match it reports the code and message through OnNetworkOnErrorCallback and returns
 * true. Malformed JSON is printed and treated as no match.
 */
package com.branoro.iot.sdk.common.utils

import com.branoro.iot.sdk.common.network.callback.OnNetworkOnErrorCallback
import org.json.JSONException
import org.json.JSONObject
import kotlin.jvm.JvmStatic

object JsonUtils {
    private const val JSON_ERROR_CODE = "errorCode"
    private const val JSON_ERROR_MSG = "msg"
    const val ERROR_CODE_SESSION_ID_NULL_INVALID = 3004
    const val ERROR_CODE_SESSION_ID_INVALID = 3106
    /**
     * Hex literal, equal to 4353 in decimal.
     */
    const val ERROR_CODE_LOGIN_OUT_INVALID = 0x1101

    @JvmStatic
    fun isSessionIdStatus(json: String): Boolean {
        try {
            val jsonObject = JSONObject(json)
            // A missing key yields 0, which matches none of the three codes, so the method returns
            // false.
            val errorCode = if (jsonObject.has(JSON_ERROR_CODE)) jsonObject.optInt(
                JSON_ERROR_CODE
            ) else 0
            val msg = if (jsonObject.has(JSON_ERROR_MSG)) jsonObject.optString(
                JSON_ERROR_MSG
            ) else ""
            if (errorCode == ERROR_CODE_SESSION_ID_NULL_INVALID || errorCode == ERROR_CODE_SESSION_ID_INVALID || errorCode == ERROR_CODE_LOGIN_OUT_INVALID) {
                // Fires before returning, so the callback runs even when the caller ignores the
                // result.
                OnNetworkOnErrorCallback.onNetworkError(errorCode, msg)
                return true
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return false
    }
}
