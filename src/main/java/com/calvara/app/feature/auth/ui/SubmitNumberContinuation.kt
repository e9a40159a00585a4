/*
 * Sends the phone number with the challenge to the repository. On success it starts the challenge
 * that comes back. On failure it puts an invalid number on the phone field and passes every other
 * error to showFailure.
 */
package com.calvara.app.feature.auth.ui

import com.calvara.app.feature.auth.domain.AuthError
import com.calvara.app.feature.auth.domain.AuthResult
import com.calvara.app.feature.auth.domain.PhoneChallenge
import kotlinx.coroutines.flow.update
import com.calvara.app.core.validation.DateOfBirthError

internal suspend fun PhoneVerifyViewModel.submitNumberContinuation(
    challenge: PhoneChallenge,
    phone: String,
) = when (val result = authRepository.exchangeTicket(challenge, phone)) {
    is AuthResult.Success -> {
        clearLastSubmittedCode()
        startChallenge(result.data)
        _uiState.update { it.copy(codeSent = result.data.codeSent, newCodeSent = true) }
    }
    is AuthResult.Failure -> if (result.error == AuthError.PHONE_INVALID) {
        // An invalid number is shown inline on the phone field.
        _uiState.update {
            // isBusy is cleared here because this branch skips onSubmitFailure.
            it.copy(isBusy = false, phoneError = DateOfBirthError.INVALID_PHONE)
        }
    } else {
        // Every error other than PHONE_INVALID, PHONE_IN_USE included, takes this path.
        showFailure(result)
    }
}
