package app.community

import java.time.Instant

/** Your membership details. */
data class MembershipInfo(
    val programmeLabel: String,
    val graduationYear: Int,
    val method: VerificationMethod?,
    val verifiedAt: Instant?,
    val endsAt: Instant?,
)
