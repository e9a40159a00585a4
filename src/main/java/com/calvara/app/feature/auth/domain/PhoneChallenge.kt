package com.calvara.app.feature.auth.domain

/**
 * A pending phone-verification attempt. [token] is never logged or crash-reported.
 */
data class PhoneChallenge(
    val token: String,
    /** Phone number hint to show; null when absent. */
    val phoneHint: String?,
    /** False when a code was sent recently and no new one was sent. */
    val codeSent: Boolean,
    /** Seconds before a new code may be requested. */
    val resendInSeconds: Long,
    /** Seconds the last-sent code stays valid. */
    val codeExpiresInSeconds: Long,
) {
    // The token must never reach a log line or crash-report extra.
    override fun toString(): String = "PhoneChallenge(token=<hidden>, codeSent=$codeSent)"
}
