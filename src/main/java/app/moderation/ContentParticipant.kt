package app.moderation

/**
 * One participant in a content case.
 */
data class ContentParticipant(
    val ref: String,
    val role: ParticipantRole,
    val reason: ModerationReason?,
    val note: String?,
    val counting: Boolean,
    val accountAge: String?,
    val linkGroup: String?,
    val aboutMe: Boolean,
)
