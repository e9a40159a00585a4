/*
 * Collects a full name and date of birth, then registers the account with the ticket held in the
 * shared AuthFlow. The state starts marked lost when no ticket exists, and onCreateClicked checks
 * the ticket again before doing anything else. Dates are checked by AgeVerifier against today's
 * UTC date as they change, while the name is checked only on submit. Success, an invalid ticket or
 * a number already in use clears the AuthFlow. Other failures keep the entered date so the user
 * can retry.
 */
package com.calvara.app.feature.auth.ui

import app.community2.AgeVerifier
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calvara.app.feature.auth.domain.AuthFlow
import com.calvara.app.feature.auth.domain.AuthRepository
import com.calvara.app.feature.auth.domain.NameValidator
import com.calvara.app.feature.auth.domain.AuthResult
import com.calvara.app.feature.auth.domain.AuthError
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import com.calvara.app.core.validation.DateOfBirthError as FieldError
import java.time.Clock
import java.time.LocalDate
import java.time.ZoneOffset

/**
 * Drives the sign-up name/date step. The form edits state only; the one repository call is made by [onCreateClicked].
 */
class RegisterViewModel(
    private val authRepository: AuthRepository,
    private val pendingVerification: AuthFlow,
) : ViewModel() {

    /**
     * A UTC system clock, so today() and the age rule do not depend on the device's time zone.
     */
    private val clock: Clock = Clock.systemUTC()

    /**
     * The ticket is read once here; a ticket that disappears later is caught by onCreateClicked.
     */
    private val _uiState = MutableStateFlow(RegisterUiState(lost = pendingVerification.ticket.value == null))
    val uiState: StateFlow<RegisterUiState> = _uiState.asStateFlow()

    /** Today's date in UTC, taken from [clock]; used by the age rule. */
    fun today(): LocalDate = LocalDate.now(clock.withZone(ZoneOffset.UTC))

    fun onDateOfBirthChanged(date: LocalDate) {
        // The error is recomputed on every change, so correcting the date also clears its message.
        val error = validateDateOfBirth(date)
        _uiState.update { it.copy(dateOfBirth = date, dateOfBirthError = error) }
    }

    fun onCreateClicked(rawFullName: String) {
        // Ignores repeat taps while registration is running.
        if (_uiState.value.isLoading) return
        // Without a ticket there is nothing to register against, so the flow is flagged lost and
        // field validation is skipped.
        val ticket = pendingVerification.ticket.value ?: run {
            _uiState.update { it.copy(lost = true) }
            return
        }
        val dateOfBirth = _uiState.value.dateOfBirth
        // The normalized name is both validated and sent to the repository, so the two always see
        // the same text.
        val fullName = NameValidator.normalizeName(rawFullName)

        val nameError = when (NameValidator.validateName(fullName)) {
            NameValidator.NameCheckResult.OK -> null
            // An empty normalized name reports REQUIRED, and a non-empty but short one reports
            // NAME_TOO_SHORT.
            NameValidator.NameCheckResult.TOO_SHORT ->
                if (fullName.isEmpty()) FieldError.REQUIRED else FieldError.NAME_TOO_SHORT
            NameValidator.NameCheckResult.TOO_LONG -> FieldError.NAME_TOO_LONG
            NameValidator.NameCheckResult.NOT_A_NAME -> FieldError.NOT_A_NAME
        }
        val dobError = validateDateOfBirth(dateOfBirth)

        // The explicit null check lets dateOfBirth be passed as a non-null LocalDate to
        // registerAccount below.
        if (nameError != null || dobError != null || dateOfBirth == null) {
            // The whole state is replaced, so an earlier authError, lost or isLoading is dropped
            // while the entered date is kept.
            _uiState.value = RegisterUiState(
                fullNameError = nameError,
                dateOfBirth = dateOfBirth,
                dateOfBirthError = dobError,
            )
            return
        }

        // The date is kept in the loading state so the picker still shows it during the request.
        _uiState.value = RegisterUiState(dateOfBirth = dateOfBirth, isLoading = true)
        viewModelScope.launch {
            // Uses the ticket captured before the launch, even if the AuthFlow changes while the
            // call runs.
            when (val result = authRepository.registerAccount(ticket, fullName, dateOfBirth)) {
                is AuthResult.Success -> {
                    pendingVerification.clear()
                    // The fresh state drops the form values, because the flow moves on to the
                    // profile screen.
                    _uiState.value = RegisterUiState(navigateToProfile = true)
                }
                is AuthResult.Failure -> when (result.error) {
                    // The ticket can no longer be used: drop it and mark the flow as lost.
                    AuthError.TICKET_INVALID -> {
                        // The form values are not kept, because the user cannot retry this step
                        // without a new ticket.
                        pendingVerification.clear()
                        _uiState.value = RegisterUiState(
                            authError = result.error,
                            lost = true,
                        )
                    }
                    // The number already belongs to another account: drop the ticket as well.
                    AuthError.PHONE_IN_USE -> {
                        pendingVerification.clear()
                        _uiState.value = RegisterUiState(
                            authError = result.error,
                            lost = true,
                        )
                    }
                    else -> _uiState.value = RegisterUiState(
                        dateOfBirth = dateOfBirth,
                        authError = result.error,
                        authMessage = result.message,
                    )
                }
            }
        }
    }

    /**
     * Resets only navigateToProfile through update; every other field is kept.
     */
    fun clearError() {
        _uiState.update { it.copy(navigateToProfile = false) }
    }

    /**
     * AgeVerifier's INVALID result is split in two: a null date reports REQUIRED, and any other
     * date reports INVALID_DATE_OF_BIRTH.
     */
    fun validateDateOfBirth(date: LocalDate?): FieldError? = when (AgeVerifier.classify(date, today())) {
        AgeVerifier.AgeResult.ADULT -> null
        AgeVerifier.AgeResult.UNDER_AGE -> FieldError.UNDER_AGE
        AgeVerifier.AgeResult.INVALID ->
            if (date == null) FieldError.REQUIRED else FieldError.INVALID_DATE_OF_BIRTH
    }

    companion object
}
