/*
 * Sends a phone change through the repository's api, built from the challenge token and the new
 * number.
 */
package com.calvara.app.feature.auth.data

import com.calvara.app.feature.auth.data.remote.PhoneChangeRequestDto
import com.calvara.app.feature.auth.domain.PhoneChallenge

private suspend fun RemoteAuthRepository.changePhone(
    challenge: PhoneChallenge,
    phone: String,
) = api.changePhone(PhoneChangeRequestDto(challenge.token, phone))
