/*
 * Fetches one profile by the held publicId through the repository's API and maps it to domain
 * form.
 */
package com.calvara.app.feature.social.data

internal class ProfileContinuation(
    private val repository: RemoteSocialRepository,
    private val publicId: String,
) {
    suspend operator fun invoke() = repository.api.byId(publicId).toDomain()
}
