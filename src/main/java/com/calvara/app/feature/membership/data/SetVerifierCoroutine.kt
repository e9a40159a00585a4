/*
 * Grants or revokes verifier status for a number through the staff API, discarding the response.
 */
package com.calvara.app.feature.membership.data

import com.calvara.app.feature.membership.data.remote.VerifierChangeDto

suspend fun SetVerifierCoroutine(repo: RemoteStaffRepository, number: String, verifier: Boolean) {
    repo.api.setVerifier(VerifierChangeDto(number, verifier))
}
