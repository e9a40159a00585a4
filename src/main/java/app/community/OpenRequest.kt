package app.community

import java.time.Instant

/** An open verification request. */
data class OpenRequest(
    val method: VerificationMethod,
    val programmeLabel: String,
    val graduationYear: Int,
    /** The verification code; null when there is none. */
    val code: String?,
    val codeAlive: Boolean,
    /** Seconds until the code expires. */
    val codeExpiresInSeconds: Long,
    val photoUploaded: Boolean,
    val expiresAt: Instant?,
) {
    /**
     * Replaces the generated toString so the code itself never appears in logs; only its presence
     * shows.
     */
    override fun toString(): String = "OpenRequest(method=$method, code=${if (code != null) "<hidden>" else "none"}, codeAlive=$codeAlive, photoUploaded=$photoUploaded)"
}
