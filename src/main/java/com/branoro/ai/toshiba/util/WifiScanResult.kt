/*
 * setFrequency only ever sets band flags and never clears them, so calling it with 2412 and then
 * 5180 makes is245G() true.
 */
package com.branoro.ai.toshiba.util

class WifiScanResult {
    private var is24G: Boolean = false
    private var is5G: Boolean = false

    fun setFrequency(frequency: Int) {
        if (frequency >= 2401 && frequency < 2500) is24G = true
        if (frequency >= 4901 && frequency < 5900) is5G = true
    }

    fun is24G() = is24G && !is5G
    fun is5G() = !is24G && is5G
    fun is245G() = is24G && is5G

}
