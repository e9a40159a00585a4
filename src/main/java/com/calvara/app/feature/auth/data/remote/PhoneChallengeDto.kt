package com.calvara.app.feature.auth.data.remote

import com.calvara.app.feature.auth.domain.PhoneChallenge

/**
 * Wire shape of a phone-challenge response. [toDomain] rejects a missing or blank challenge and
 * clamps the server-supplied timers to `0..MAX_WAIT_SECONDS`.
 */
data class PhoneChallengeDto(
    val challenge: String? = null,
    val phoneHint: String? = null,
    val codeSent: Boolean? = null,
    val resendInSeconds: Long? = null,
    val codeExpiresInSeconds: Long? = null,
) {
    fun toDomain(): PhoneChallenge {
        // A null, empty or whitespace-only challenge throws IllegalStateException, so no
        // PhoneChallenge exists without a usable id.
        val id = challenge?.takeIf { it.isNotBlank() } ?: error("no challenge")
        // Absent timers become 0, then clamp: -5 gives 0, 100000 gives 86400. A blank hint becomes
        // null.
        return PhoneChallenge(
            token = id,
            phoneHint = phoneHint?.takeIf { it.isNotBlank() },
            codeSent = codeSent ?: false,
            resendInSeconds = (resendInSeconds ?: 0L).coerceIn(0L, MAX_WAIT_SECONDS),
            codeExpiresInSeconds = (codeExpiresInSeconds ?: 0L).coerceIn(0L, MAX_WAIT_SECONDS),
        )
    }

    override fun toString(): String = "PhoneChallengeDto(challenge=<hidden>, codeSent=$codeSent)"

    companion object {
        /** Upper bound applied to any server-supplied timer length. */
        const val MAX_WAIT_SECONDS = 86_400L
    }
}
