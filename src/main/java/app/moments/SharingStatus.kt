package app.moments

import java.time.Instant

/** Whether the user is a member, and until when the new-member period runs. */
data class SharingStatus(
    val member: Boolean,
    /** End of the new-member period, or null when there is none. */
    val newMemberUntil: Instant?,
)
