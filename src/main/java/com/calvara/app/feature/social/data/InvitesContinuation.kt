/*
 * Loads invites through the repository's API and maps each to domain form.
 */
package com.calvara.app.feature.social.data

internal class InvitesContinuation(private val repository: RemoteSocialRepository) {
    suspend operator fun invoke() = repository.api.invites().map { i -> i.toDomain() }
}
