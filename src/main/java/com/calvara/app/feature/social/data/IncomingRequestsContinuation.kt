/*
 * Fetches incoming requests through the repository's API, passing "incoming" to requests, and maps
 * each entry to domain form.
 */
package com.calvara.app.feature.social.data

internal class IncomingRequestsContinuation(private val repository: RemoteSocialRepository) {
    suspend operator fun invoke() = repository.api.requests("incoming").map { d -> d.toDomain() }
}
