/*
 * Submits a code for a phone challenge through the repository, then either shows the failure or
 * picks a destination (home, profile creation or sign-up) and publishes it in the UI state.
 */
package com.calvara.app.feature.auth.ui

import com.calvara.app.feature.auth.domain.AuthError
import com.calvara.app.feature.auth.domain.AuthResult
import com.calvara.app.feature.auth.domain.PhoneChallenge
import com.calvara.app.feature.auth.domain.SignInResult
import kotlinx.coroutines.flow.update

internal suspend fun PhoneVerifyViewModel.verifyCodeCoroutine(challenge: PhoneChallenge, code: String) {
    val result = authRepository.verifyChallenge(challenge, code)

    val signInResult = when (result) {
        is AuthResult.Failure -> {
            // Only NO_CONNECTION and SERVER failures clear the last submitted code, and every
            // other error keeps it.
            if (result.error == AuthError.NO_CONNECTION || result.error == AuthError.SERVER) {
                clearLastSubmittedCode()
            }
            showFailure(result)
            // Returning here skips the final state update, so done stays unchanged on failure.
            return
        }
        is AuthResult.Success -> {
            countdown?.cancel()
            result.data
        }
    }

    val destination = when (signInResult) {
        is SignInResult.SignedIn -> {
            pending.clear()
            if (needsProfile()) AuthDestination.MAKE_PROFILE else AuthDestination.HOME
        }
        is SignInResult.SignUpNeeded -> {
            pending.setTicket(signInResult.ticket)
            AuthDestination.SIGN_UP
        }
    }

    // This is reached only on success, and it clears isBusy and newCodeSent while setting done.
    _uiState.update {
        it.copy(isBusy = false, newCodeSent = false, done = destination)
    }
}
