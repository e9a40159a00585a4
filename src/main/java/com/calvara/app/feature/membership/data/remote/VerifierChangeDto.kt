package com.calvara.app.feature.membership.data.remote

/**
 * Sets the verifier flag for the member identified by [phone].
 */
data class VerifierChangeDto(
    val phone: String,
    val verifier: Boolean,
) {
    /** Keeps [phone] out of any log line that prints this object. */
    override fun toString(): String = "VerifierChangeDto(verifier=$verifier, <hidden>)"
}
