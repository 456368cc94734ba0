/*
 * Serializable record pairing a module's current and new version strings with update status and
 * description.
 */
package com.branoro.ai.toshiba.bean

import java.io.Serializable

data class Version(
    val currentVersion: String,
    val firmwareNo: String,
    val moduleType: String,
    val newVersion: String,
    val updateStatus: String,
    val upgradeDesc: String
) : Serializable
