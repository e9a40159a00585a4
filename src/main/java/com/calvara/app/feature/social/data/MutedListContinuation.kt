/*
 * Loads muted entries through the repository's API and maps each to domain form.
 */
package com.calvara.app.feature.social.data

internal class MutedListContinuation(private val repository: RemoteSocialRepository) {
    suspend operator fun invoke() = repository.api.muted().map { c -> c.toDomain() }
}
