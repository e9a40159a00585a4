/*
 * Holds another person's profile from the remote side, including the caller's relationship to
 * them, and maps it to PersonProfile.
 */
package com.calvara.app.feature.social.data.remote

import app.community2.PersonProfile
import app.community2.RelationshipState

internal data class PersonProfileDto(
    val publicId: String,
    val handle: String,
    val displayName: String,
    val bio: String? = null,
    val programme: String? = null,
    val graduationYear: Int? = null,
    val relationship: String? = null,
    val photo: String? = null,
) {
    /**
     * The relationship text must match a RelationshipState constant name exactly, case included;
     * null or any unknown value falls back to NONE.
     */
    fun toDomain() =
        PersonProfile(
            publicId,
            handle,
            displayName,
            bio,
            programme.code(),
            graduationYear.year(),
            RelationshipState.entries.firstOrNull { it.name == relationship } ?: RelationshipState.NONE,
            photo.photoKey(),
        )
}
