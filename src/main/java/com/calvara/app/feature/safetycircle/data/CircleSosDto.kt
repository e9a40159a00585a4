/*
 * Turns a raw alert payload into CircleSos. A missing or invalid name or start time yields null.
 * Every other field falls back to null, ENDED or false instead.
 */
package com.calvara.app.feature.safetycircle.data

import java.time.Instant

data class CircleSosDto(
    private var name: String? = null,
    private var phone: String? = null,
    private var startedAt: String? = null,
    private var status: String? = null,
    private var mapLink: String? = null,
    private var locationAt: String? = null,
    private var sentLate: Boolean? = null,
) {
    fun toCircleSos(): CircleSos? {
        val safeName = name?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        val safeStart = startedAt?.let { runCatching { Instant.parse(it) }.getOrNull() } ?: return null
        val safePhone = phone?.takeIf { PHONE.matches(it) }
        // An absent or unknown status maps to ENDED, and so does a known name in different letter
        // case.
        val safeStatus = AlertStatus.entries.firstOrNull { it.name == status } ?: AlertStatus.ENDED
        val safeMap = mapLink?.takeIf { MAP.matches(it) }
        val safeLocationAt = locationAt?.let { runCatching { Instant.parse(it) }.getOrNull() }
        return CircleSos(safeName, safePhone, safeStart, safeStatus, safeMap, safeLocationAt, sentLate == true)
    }

    override fun toString(): String = "CircleSosDto(status=$status)"

    companion object {
        /**
         * Accepts only +91 and ten digits starting 6 to 9, such as +919876543210.
         */
        private val PHONE = Regex("^\\+91[6-9][0-9]{9}$")
        private val MAP = Regex("^https://maps\\.google\\.com/\\?q=-?[0-9]{1,3}\\.[0-9]{1,6},-?[0-9]{1,3}\\.[0-9]{1,6}$")
    }
}
