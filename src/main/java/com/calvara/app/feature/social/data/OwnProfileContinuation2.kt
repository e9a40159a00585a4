/*
 * Fetches the API's ownProfile result and maps it to domain form.
 */
package com.calvara.app.feature.social.data

internal class OwnProfileContinuation2(private val repository: RemoteSocialRepository) {
    suspend operator fun invoke() = repository.api.ownProfile().toDomain()
}
