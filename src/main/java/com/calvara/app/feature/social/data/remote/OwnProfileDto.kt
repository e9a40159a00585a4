/*
 * Holds the caller's own profile as it arrives from the remote side and maps it to the OwnProfile
 * domain model, converting optional text fields into typed values.
 */
package com.calvara.app.feature.social.data.remote

import app.community2.OwnProfile
import java.time.Instant

internal data class OwnProfileDto(
    val publicId: String,
    val handle: String,
    val displayName: String,
    val bio: String? = null,
    val programme: String? = null,
    val graduationYear: Int? = null,
    val newMemberUntil: String? = null,
    val handleChangeAvailableAt: String? = null,
    val photo: String? = null,
) {
    /**
     * Both timestamps are parsed as ISO-8601 instants, and a value that fails to parse becomes
     * null instead of throwing, the same as an absent one.
     */
    fun toDomain() =
        OwnProfile(
            publicId,
            handle,
            displayName,
            bio,
            programme.code(),
            graduationYear.year(),
            newMemberUntil?.let { runCatching { Instant.parse(it) }.getOrNull() },
            handleChangeAvailableAt?.let { runCatching { Instant.parse(it) }.getOrNull() },
            photo.photoKey(),
        )
}
