/*
 * Mutes one person through the repository's API by wrapping the held publicId in a
 * PersonTargetDto; returns nothing.
 */
package com.calvara.app.feature.social.data

import com.calvara.app.feature.social.data.remote.PersonTargetDto

internal class MuteContinuation(
    private val repository: RemoteSocialRepository,
    private val publicId: String,
) {
    suspend operator fun invoke() { repository.api.mute(PersonTargetDto(publicId)) }
}
