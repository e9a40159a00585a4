package com.calvara.app.core.push

/**
 * Equality still compares the token, even though toString hides it.
 */
data class PushDeviceDto(
    val token: String,
    val appVersion: String?
) {
    // The device token is never written out.
    override fun toString(): String = "PushDeviceDto(token=<hidden>, appVersion=$appVersion)"
}
