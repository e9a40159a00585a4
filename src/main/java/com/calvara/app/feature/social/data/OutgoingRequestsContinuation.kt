/*
 * Fetches outgoing requests through the repository's API, passing "outgoing" to requests, and maps
 * each entry to domain form.
 */
package com.calvara.app.feature.social.data

internal class OutgoingRequestsContinuation(private val repository: RemoteSocialRepository) {
    suspend operator fun invoke() = repository.api.requests("outgoing").map { d -> d.toDomain() }
}
