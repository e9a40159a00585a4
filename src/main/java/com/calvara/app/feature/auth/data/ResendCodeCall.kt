/*
 * Sends the challenge token in a resend request through the repository's API and returns the API's
 * result unchanged.
 */
package com.calvara.app.feature.auth.data

import com.calvara.app.feature.auth.data.remote.PhoneResendRequestDto
import com.calvara.app.feature.auth.domain.PhoneChallenge

private class ResendCodeCall(
    private val repository: RemoteAuthRepository,
    private val challenge: PhoneChallenge,
) {
    suspend operator fun invoke() = repository.api.resendCode(PhoneResendRequestDto(challenge.token))
}
