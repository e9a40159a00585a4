package app.community

/** Community membership status of the current member. */
data class CommunityStatus(
    val state: MembershipStatus,
    val communityName: String?,
    val membership: MembershipInfo?,
    val request: OpenRequest?,
    val outcome: Outcome?,
    val nameCorrection: NameCorrection?,
    val nameLocked: Boolean,
    val verifier: Boolean,
    val admin: Boolean,
)
