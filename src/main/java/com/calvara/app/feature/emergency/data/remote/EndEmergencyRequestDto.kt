package com.calvara.app.feature.emergency.data.remote

/**
 * Request body for ending an emergency. Its `toString` hides every field so the verifier never
 * appears in logs.
 */
data class EndEmergencyRequestDto(
    val challenge: String? = null,
    val code: String? = null,
    val endedAt: String? = null,
) {
    /**
     * Replaces the generated data-class toString, which would print challenge, code and endedAt.
     */
    override fun toString(): String = "EndEmergencyRequestDto(<hidden>)"
}
