/*
 * Fetches the verifier list from the staff API, returning the response unchanged.
 */
package com.calvara.app.feature.membership.data

suspend fun VerifiersCoroutine(repo: RemoteStaffRepository) = repo.api.verifiers()
