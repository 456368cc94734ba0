/*
 * Serializable record of one appliance's details, its five status strings and the Version entries
 * it carries.
 */
package com.branoro.ai.toshiba.bean

import java.io.Serializable

data class Info(
    val activeTime: String,
    val applianceCode: String,
    val applianceName: String,
    val applianceType: String,
    val firmwareUpdate: Int,
    val modelName: String,
    val place: String,
    val productModel: String,
    val category: String,
    val isOnline: String? = "0",
    val status1: String,
    val status2: String,
    val status3: String,
    val status4: String,
    val status5: String,
    val versions: List<Version>
) : Serializable
