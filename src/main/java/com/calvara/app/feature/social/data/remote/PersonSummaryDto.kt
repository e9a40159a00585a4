/*
 * Holds the short form of a person, with handle, display name and photo, and maps it to
 * PersonSummary.
 */
package com.calvara.app.feature.social.data.remote

import app.community2.PersonSummary

internal data class PersonSummaryDto(
    val publicId: String,
    val handle: String,
    val displayName: String,
    val photo: String? = null,
) {
    fun toDomain() = PersonSummary(publicId, handle, displayName, photo.photoKey())
}
