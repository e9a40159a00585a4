/*
 * Turns a raw phone entry into a verification challenge. onSendCodeClicked normalizes the number
 * and asks the repository for a challenge inside viewModelScope. On success it stores the
 * challenge in the shared AuthFlow and raises a navigation flag in uiState, which stays set until
 * clearNavigation is called. Errors stay set in the same way until clearError. Separately,
 * deletedAccountData tells the UI whether a pending deletion is already due, and
 * onRemoveDeletedAccountData removes that user's data.
 */
package com.calvara.app.feature.auth.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calvara.app.feature.auth.domain.AuthFlow
import com.calvara.app.feature.auth.domain.AuthRepository
import com.calvara.app.feature.auth.domain.PhoneNumberNormalizer
import com.calvara.app.feature.auth.domain.AuthError
import com.calvara.app.feature.auth.domain.AuthResult
import app.session.expiry.PendingDeletion
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import com.calvara.app.core.validation.DateOfBirthError as FieldError
import java.time.Instant

/** First step of sign-in: validate the number and request a verification code for it. */
class LoginViewModel(
    private val authRepository: AuthRepository,
    private val pendingDeletion: Flow<PendingDeletion?>,
    private val removeAccountData: suspend (Long) -> Unit,
    private val pendingVerification: AuthFlow,
) : ViewModel() {

    /**
     * Held as a lambda so the clock is read on each pendingDeletion emission, not once at
     * construction; a deletion counts as due when dueAt equals or precedes this instant.
     */
    private val now: () -> Instant = { Instant.now() }

    private val _uiState = MutableStateFlow(LoginUiState())
    val uiState: StateFlow<LoginUiState> = _uiState.asStateFlow()

    /** Whether the UI should reveal the deleted-account recovery action. */
    val deletedAccountData: Flow<Boolean> = pendingDeletion.map { pending ->
        pending != null && !pending.dueAt.isAfter(now())
    }

    fun onSendCodeClicked(rawPhone: String) {
        // Ignores repeat taps while a request is in flight; the flag is set below before the
        // coroutine starts.
        if (_uiState.value.isLoading) return

        val normalized = PhoneNumberNormalizer.normalizeMobile(rawPhone)
        if (normalized == null) {
            // Blank input reports REQUIRED, and any non-blank input the normalizer rejects reports
            // INVALID_PHONE; a new state replaces the old one, so earlier errors are dropped.
            _uiState.value = LoginUiState(
                phoneError = if (rawPhone.isBlank()) FieldError.REQUIRED else FieldError.INVALID_PHONE,
            )
            return
        }

        // Replacing the whole state clears earlier errors and the navigation flag while loading
        // begins.
        _uiState.value = LoginUiState(isLoading = true)
        viewModelScope.launch {
            when (val result = authRepository.requestPhoneChallenge(normalized)) {
                is AuthResult.Success -> {
                    // The challenge is stored before the navigation flag is raised, so the
                    // verification screen finds it in the shared AuthFlow.
                    pendingVerification.setChallenge(result.data)
                    _uiState.value = LoginUiState(navigateToVerification = true)
                }
                is AuthResult.Failure -> {
                    // Each outcome builds a fresh state, which also ends loading.
                    _uiState.value = if (result.error == AuthError.PHONE_INVALID) {
                        // The server rejected the number; show it as a field error.
                        LoginUiState(phoneError = FieldError.INVALID_PHONE)
                    } else {
                        // Other failures keep the repository's message for display beside the
                        // error code.
                        LoginUiState(authError = result.error, authMessage = result.message)
                    }
                }
            }
        }
    }

    fun onRemoveDeletedAccountData() {
        viewModelScope.launch {
            // Reads only the current value; when no deletion is pending, nothing is removed.
            pendingDeletion.first()?.let { pending -> removeAccountData(pending.userId) }
        }
    }

    fun clearNavigation() {
        // update keeps every other field, such as an error that is still shown.
        _uiState.update { it.copy(navigateToVerification = false) }
    }

    fun clearError() {
        _uiState.update {
            it.copy(
                phoneError = null,
                authError = null,
                authMessage = null,
            )
        }
    }

    companion object
}
