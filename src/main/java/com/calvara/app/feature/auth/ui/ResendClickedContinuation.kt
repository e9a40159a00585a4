package com.calvara.app.feature.auth.ui

import com.calvara.app.feature.auth.domain.AuthResult
import com.calvara.app.feature.auth.domain.PhoneChallenge
import kotlinx.coroutines.flow.update

/** Requests a new code for [challenge]; on success starts the challenge the repository returns. */
internal suspend fun PhoneVerifyViewModel.resendClickedContinuation(
    challenge: PhoneChallenge,
) = when (val result = authRepository.updateProfile(challenge)) {
    is AuthResult.Success -> {
        // The challenge the repository returns replaces the current one, and codeSent is taken
        // from it.
        clearLastSubmittedCode()
        startChallenge(result.data)
        // newCodeSent stays true until dismissNotices clears it.
        _uiState.update { it.copy(codeSent = result.data.codeSent, newCodeSent = true) }
    }
    is AuthResult.Failure -> showFailure(result)
}
