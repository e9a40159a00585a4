/*
 * Sends the phone number unchanged as a start-sign-in request through the repository's API and
 * returns its result.
 */
package com.calvara.app.feature.auth.data

import com.calvara.app.feature.auth.data.remote.PhoneStartRequestDto

private class StartSignInCall(
    private val repository: RemoteAuthRepository,
    private val phone: String,
) {
    suspend operator fun invoke() = repository.api.startSignIn(PhoneStartRequestDto(phone))
}
