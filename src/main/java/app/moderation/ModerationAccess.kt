package app.moderation

/** What the signed-in person may do in moderation. */
data class ModerationAccess(val canModerate: Boolean, val canAdminister: Boolean)
