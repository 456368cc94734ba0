/*
 * Serializable wrapper around a non-null list of Info records.
 */
package com.branoro.ai.toshiba.bean

import java.io.Serializable

data class UpgradeBean(
    val listInfo: List<Info>
) : Serializable
