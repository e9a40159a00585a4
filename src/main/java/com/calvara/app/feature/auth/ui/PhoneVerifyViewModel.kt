/*
 * Runs the phone code verification screen by mirroring the pending challenge from the shared
 * AuthFlow into one PhoneVerifyUiState flow, then launching coroutines to send a number, resend or
 * check a code. Each action first re-reads pending.challenge; if none is held, it calls
 * resetChallenge, which clears the flow and marks the screen lost. Network actions set isBusy
 * before launching, and submitCode and resendCode (through canSendCode) return early while it is
 * set. A countdown job is launched for each challenge and cancelled before any replacement or
 * reset.
 */
package com.calvara.app.feature.auth.ui

import com.calvara.app.core.validation.DateOfBirthError
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calvara.app.feature.auth.domain.AuthError
import com.calvara.app.feature.auth.domain.AuthFlow
import com.calvara.app.feature.auth.domain.AuthRepository
import com.calvara.app.feature.auth.domain.AuthResult
import com.calvara.app.feature.auth.domain.PhoneChallenge
import com.calvara.app.feature.auth.domain.PhoneNumberNormalizer
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PhoneVerifyViewModel(
    internal val authRepository: AuthRepository,
    internal val pending: AuthFlow,
    internal val needsProfile: suspend () -> Boolean = { false },
) : ViewModel() {

    // Every action changes this through update, so concurrent changes to different fields don't
    // overwrite each other.
    internal val _uiState = MutableStateFlow(PhoneVerifyUiState())
    val uiState: StateFlow<PhoneVerifyUiState> = _uiState.asStateFlow()

    // Job from the latest startChallenge; cancelled by a new challenge and by resetChallenge.
    internal var countdown: Job? = null

    /** The code most recently submitted, so retyping the same digits doesn't retry. */
    private var lastSubmittedCode: String? = null

    init {
        // With no challenge at construction, the screen opens lost and no countdown job is ever
        // launched.
        val challenge = pending.challenge.value
        if (challenge == null) {
            _uiState.update { it.copy(lost = true) }
        } else {
            startChallenge(challenge)
        }
    }

    /** An invalid challenge drops the screen into the lost state; any other failure is shown. */
    internal fun showFailure(failure: AuthResult.Failure) {
        // Only CHALLENGE_INVALID clears the pending flow; every other error keeps the challenge
        // and just ends the busy state.
        if (failure.error == AuthError.CHALLENGE_INVALID) {
            resetChallenge(failure)
            return
        }
        _uiState.update {
            it.copy(isBusy = false, authError = failure.error, authMessage = failure.message)
        }
    }

    /** Drops the pending challenge and marks the screen as lost. */
    fun resetChallenge(failure: AuthResult.Failure?) {
        pending.clear()
        countdown?.cancel()
        // A null failure, passed when an action finds no challenge, is recorded as
        // CHALLENGE_INVALID, and authMessage is cleared either way.
        _uiState.update {
            it.copy(
                isBusy = false,
                authError = failure?.error ?: AuthError.CHALLENGE_INVALID,
                authMessage = null,
                lost = true,
            )
        }
    }

    /** Leaves the number entry again, as long as there is a number to fall back to. */
    fun resetState() {
        // Without a phoneHint there is nothing to return to, so the number entry stays open.
        if (_uiState.value.phoneHint != null) {
            _uiState.update { it.copy(askingForNumber = false, phoneError = null) }
        }
    }

    fun onCodeChanged(typed: String) {
        // Auto-submits only at exactly six characters of the extracted code; entering the same six
        // digits again does nothing until clearLastSubmittedCode runs.
        val code = PhoneNumberNormalizer.extractCode(typed)
        // Any edit clears the code error, even one that doesn't submit.
        _uiState.update { it.copy(codeError = null) }
        if (code.length == 6 && code != lastSubmittedCode) submitCode(code)
    }

    fun clearMessages() {
        _uiState.update { it.copy(done = null) }
    }

    fun dismissNotices() {
        _uiState.update { it.copy(newCodeSent = false) }
    }

    internal fun clearLastSubmittedCode() {
        lastSubmittedCode = null
    }

    fun resendCode() {
        val challenge = pending.challenge.value
        if (challenge == null) {
            resetChallenge(null)
            return
        }
        // canSendCode is false while the number entry is open, there is no phoneHint, the cooldown
        // is above zero or a request is busy.
        if (!_uiState.value.canSendCode) return
        _uiState.update { it.copy(isBusy = true, authError = null, authMessage = null) }
        // The coroutine receives the challenge read at the top of this call.
        viewModelScope.launch { resendClickedContinuation(challenge) }
    }

    fun submitPhone(typed: String) {
        val challenge = pending.challenge.value
        if (challenge == null) {
            resetChallenge(null)
            return
        }
        val normalized = PhoneNumberNormalizer.normalizeMobile(typed)
        if (normalized == null) {
            // A null normalization sends no request: blank input gives REQUIRED, anything else
            // gives INVALID_PHONE.
            val error = if (typed.isBlank()) DateOfBirthError.REQUIRED else DateOfBirthError.INVALID_PHONE
            _uiState.update { it.copy(phoneError = error) }
            return
        }

        _uiState.update {
            it.copy(isBusy = true, phoneError = null, authError = null, authMessage = null)
        }
        viewModelScope.launch { submitNumberContinuation(challenge, normalized) }
    }

    fun changeNumber() {
        _uiState.update {
            // Cancelling is offered only when a phoneHint exists, which matches the check in
            // resetState.
            it.copy(
                askingForNumber = true,
                canCancelNumberChange = it.phoneHint != null,
                phoneError = null,
                authError = null,
                authMessage = null,
            )
        }
    }

    /** Manual submit; a missing or malformed code is reported instead of sent. */
    fun verifyCode(typed: String) {
        val code = PhoneNumberNormalizer.extractCode(typed)
        // Unlike onCodeChanged, a wrong length is reported here: empty input gives REQUIRED and
        // four digits give INVALID_CODE. A six-digit code goes through even if it equals
        // lastSubmittedCode.
        if (code.length != 6) {
            _uiState.update {
                it.copy(
                    codeError = if (code.isEmpty()) DateOfBirthError.REQUIRED else DateOfBirthError.INVALID_CODE,
                )
            }
            return
        }
        submitCode(code)
    }

    fun startChallenge(challenge: PhoneChallenge) {
        // Stored first, so later actions that read pending.challenge find this one.
        pending.setChallenge(challenge)
        _uiState.update {
            // Returns the screen to code entry with the challenge's hint, sent flag and cooldown,
            // while existing error fields are left as they were.
            it.copy(
                phoneHint = challenge.phoneHint,
                askingForNumber = false,
                canCancelNumberChange = false,
                codeSent = challenge.codeSent,
                resendInSeconds = challenge.resendInSeconds,
                isBusy = false,
                lost = false,
            )
        }
        countdown?.cancel()
        // The previous loop is cancelled first so two loops never decrement together.
        countdown = viewModelScope.launch { startCountdownContinuation() }
    }

    // A code only makes sense against the challenge we hold. Both the auto-fire on 6 digits and
    // the manual Verify button come through here.

    fun submitCode(code: String) {
        // A late sixth digit typed during a running request, or while the number entry is open,
        // starts nothing.
        if (_uiState.value.isBusy || _uiState.value.askingForNumber) return
        val challenge = pending.challenge.value
        if (challenge == null) {
            resetChallenge(null)
            return
        }

        // Remembered so that onCodeChanged doesn't submit the same digits again.
        lastSubmittedCode = code

        _uiState.update {
            it.copy(isBusy = true, codeError = null, authError = null, authMessage = null)
        }
        viewModelScope.launch { verifyCodeCoroutine(challenge, code) }
    }

    companion object {
        const val ONE_SECOND = 1_000L
    }
}
