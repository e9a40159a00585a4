package com.calvara.app.feature.auth.ui

import com.calvara.app.feature.auth.domain.AuthError
import com.calvara.app.feature.auth.domain.AuthResult
import com.calvara.app.feature.auth.domain.PhoneChallenge
import kotlinx.coroutines.flow.update
import validation.DateOfBirthError

internal suspend fun PhoneVerifyViewModel.submitNumberContinuation(
    challenge: PhoneChallenge,
    phone: String,
) = when (val result = authRepository.requestPhoneChallenge(challenge, phone)) {
    is AuthResult.Success -> {
        // On success the returned challenge replaces the one passed in, and codeSent is taken from
        // it.
        onChallengeAccepted()
        startChallenge(result.data)
        mutableUiState.update { it.copy(codeSent = result.data.codeSent) }
    }
    is AuthResult.Failure -> if (result.error == AuthError.PHONE_INVALID) {
        // An invalid number is shown inline on the phone field.
        mutableUiState.update {
            // busy is cleared here because this branch skips onSubmitFailure.
            it.copy(busy = false, phoneError = DateOfBirthError.INVALID_PHONE)
        }
    } else {
        // All other failures use the shared failure handling.
        onSubmitFailure(result)
    }
}
