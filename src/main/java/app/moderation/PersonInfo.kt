/*
 * Holds one person's profile details; bio, programme and graduationYear may be null.
 */
package app.moderation

data class PersonInfo(
    val displayName: String,
    val handle: String,
    val bio: String?,
    val programme: String?,
    val graduationYear: Int?,
    val hasPhoto: Boolean,
)
