package app.session.expiry

import java.time.Duration
import java.time.Instant
import java.util.Base64

/**
 * Decides when a bearer token should be renewed, reading the `exp` and `iat` claims
 * (epoch seconds) from its payload.
 */
internal object TokenRenewalPolicy {
    /** Check interval when no safety-critical operation is in scope. */
    const val CHECK_EVERY_OTHERWISE_MILLIS: Long = 60 * 60 * 1000L
    /** Check interval while a safety-critical operation is in scope. */
    const val CHECK_EVERY_DURING_SAFETY_MILLIS: Long = 10 * 60 * 1000L

    private val RENEW_WHEN_LEFT: Duration = Duration.ofHours(12)

    // Capture the numeric value of the `"exp"` / `"iat"` claim in the decoded payload.
    private val EXP: Regex = Regex("\"exp\"\\s*:\\s*(\\d+)")
    private val IAT: Regex = Regex("\"iat\"\\s*:\\s*(\\d+)")

    /** Parses the given timestamp claim (epoch seconds) from the token's second segment. */
    fun parseTimestampClaim(token: String, claim: Regex): Instant? = try {
        // Index 1 is the payload segment. A token with fewer than two segments gives null.
        val payload = token.split('.').getOrNull(1)
        payload?.let {
            // Bad Base64 throws IllegalArgumentException. So does a digit run too long for Long,
            // since NumberFormatException is a subclass. Both end as null.
            val claimsJson = String(Base64.getUrlDecoder().decode(it), Charsets.UTF_8)
            claim.find(claimsJson)
                ?.let { match -> match.groupValues[1] }
                ?.toLong()
                ?.let(Instant::ofEpochSecond)
        }
    } catch (e: IllegalArgumentException) {
        // Not a decodable token or not a number: nothing to parse.
        null
    }

    /**
     * Renew only when `expiry` exists and sits strictly in the future. The renewal window
     * is the smaller of 12 hours and half of the token's lifetime (`expiry - issuedAt`, when
     * `issuedAt` is known and before `expiry`). Renew iff the remaining time
     * (`expiry - now`) is below that window.
     */
    fun shouldRenew(expiry: Instant?, now: Instant, issuedAt: Instant?): Boolean {
        // A token that has expired, or expires exactly now, is never reported for renewal here.
        if (expiry == null || !expiry.isAfter(now)) return false
        // This is the time left until expiry, not the whole lifetime.
        val totalLifetime = Duration.between(now, expiry)
        // An issuedAt at or after expiry is ignored, and the 12-hour window is used.
        val halfLifetime = issuedAt?.takeIf { it.isBefore(expiry) }
            ?.let { Duration.between(it, expiry).dividedBy(2) }
        // For example, iat 0 and exp 4h give half 2h, so renewal starts under 2h left. A 30h
        // lifetime gives 15h, which is capped to 12h.
        val window = halfLifetime.takeIf { it != null && it < RENEW_WHEN_LEFT } ?: RENEW_WHEN_LEFT
        return totalLifetime < window
    }

    fun getExpiry(token: String): Instant? = parseTimestampClaim(token, EXP)

    fun getIssuedAt(token: String): Instant? = parseTimestampClaim(token, IAT)
}
