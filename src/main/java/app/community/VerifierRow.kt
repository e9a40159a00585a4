package app.community

import java.time.Instant

/**
 * A verifier entry: display name, optional phone hint, programme label,
 * graduation year and the time it was recorded.
 */
data class VerifierRow(
    val name: String,
    val phoneHint: String?,
    val programmeLabel: String?,
    val graduationYear: Int?,
    val since: Instant?,
)
