/*
 * Profile with public id and handle; bio, programme, year, photo and both instants are nullable.
 */
package app.community2

import java.time.Instant

data class OwnProfile(
    val publicId: String,
    val handle: String,
    val displayName: String,
    val bio: String?,
    val programme: String?,
    val graduationYear: Int?,
    val newMemberUntil: Instant?,
    val handleChangeAvailableAt: Instant?,
    val photo: String?
)
