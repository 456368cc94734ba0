/*
 * Serializable value holding an access key id, secret, session token and a Long expiration.
 */
package com.branoro.ai.toshiba.bean

import java.io.Serializable

data class AmazonTokenBean(
    val accessKeyId: String,
    val expiration: Long,
    val secretAccessKey: String,
    val sessionToken: String
) : Serializable
