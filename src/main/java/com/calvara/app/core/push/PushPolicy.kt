/*
 * Holds push rules: a night window that suppresses social kinds, a positive thread number from a
 * hash, and reading the sid claim from a token.
 */
package com.calvara.app.core.push

import java.time.LocalTime
import java.util.Base64
import kotlin.math.abs

object PushPolicy {

    const val NOT_NOW_DAYS = 30L

    const val SOCIAL_TIMEOUT_MS = 24L * 60 * 60 * 1000

    const val RENDER_TIMEOUT_MS = 8_000L

    private val QUIET_FROM  = LocalTime.of(23, 0)

    private val QUIET_UNTIL = LocalTime.of(7, 0)

    /**
     * The window wraps midnight, hence the "or": 23:30 and 06:59 match, 07:00 does not; non-social
     * kinds are never suppressed.
     */
    fun shouldSuppress(kind: PushType, quietHours: Boolean, now: LocalTime): Boolean =
        kind.isSocial && quietHours && (now >= QUIET_FROM || now < QUIET_UNTIL)

    enum class DeviceAction { REGISTER, FORGET, NOTHING }

    /**
     * Zero and Int.MIN_VALUE map to 1 because abs(Int.MIN_VALUE) stays negative, so the result is
     * always positive.
     */
    fun threadHash(thread: String): Int = thread.hashCode().takeIf { it != 0 && it != Int.MIN_VALUE }
        ?.let { abs(it) }
        ?: 1

    // Reads the "sid" claim from the payload segment of a token.
    fun parseSid(jwt: String?): String? {
        try {
            val segment = jwt?.split('.')?.getOrNull(1) ?: return null
            val claims = Base64.getUrlDecoder().decode(segment).toString(Charsets.UTF_8)
            return SID.find(claims)?.groupValues?.get(1)
        } catch (e: IllegalArgumentException) {
            return null
        }
    }

    private val SID = Regex("\"sid\"\\s*:\\s*\"([A-Za-z0-9_-]{1,64})\"")
}
