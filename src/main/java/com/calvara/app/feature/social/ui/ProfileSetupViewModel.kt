/*
 * Keeps the profile setup screen's state in one StateFlow and changes it with copy calls as the
 * user picks a date of birth, confirms their age and saves. Loading starts as soon as the model is
 * built. A save is checked locally with ProfileValidator and reaches the repository only when
 * there are no problems; network failures go through setNetworkError. Flags such as saved and
 * sessionExpired stay set until the screen calls the matching consume or clear method.
 */
package com.calvara.app.feature.social.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calvara.app.core.network.AgeGate
import com.calvara.app.core.network.ApiErrors
import com.calvara.app.core.network.ApiResult
import app.community2.AgeVerifier
import app.community2.ConnectionApi
import app.community2.ProfileInput
import app.community2.ProfileValidator
import java.time.Clock
import java.time.LocalDate
import java.time.ZoneOffset
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import com.calvara.app.core.validation.DateOfBirthError

class ProfileSetupViewModel(
    internal val repository: ConnectionApi,
    internal val ageGate: AgeGate,
) : ViewModel() {
    private val clock: Clock = Clock.systemUTC()
    internal val _uiState = MutableStateFlow(ProfileSetupUiState())
    val uiState: StateFlow<ProfileSetupUiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch { loadProfile() }
    }

    /**
     * Ends both loading and saving so the progress indicator hides, and sets sessionExpired when
     * ApiErrors treats the failure as unauthorized.
     */
    internal fun setNetworkError(failure: ApiResult.Failure) {
        _uiState.update {
            it.copy(
                isLoading = false,
                isSaving = false,
                failure = failure,
                sessionExpired = ApiErrors.isUnauthorized(failure),
            )
        }
    }

    /**
     * INVALID is split by cause: a null date gives REQUIRED, and any other invalid date gives
     * INVALID_DATE_OF_BIRTH.
     */
    fun validateDateOfBirth(date: LocalDate?): DateOfBirthError? = when (AgeVerifier.classify(date, today())) {
        AgeVerifier.AgeResult.ADULT -> null
        AgeVerifier.AgeResult.UNDER_AGE -> DateOfBirthError.UNDER_AGE
        AgeVerifier.AgeResult.INVALID ->
            if (date == null) DateOfBirthError.REQUIRED else DateOfBirthError.INVALID_DATE_OF_BIRTH
    }

    fun consumeAgeConfirmed() {
        _uiState.update { it.copy(ageJustConfirmed = false) }
    }

    fun onDateOfBirthChosen(date: LocalDate) {
        _uiState.update { it.copy(dateOfBirth = date, dateOfBirthError = validateDateOfBirth(date)) }
    }

    fun onSave(input: ProfileInput) {
        // Taps are ignored while a save is marked in progress.
        if (_uiState.value.isSaving) return
        val problems = ProfileValidator.validate(input)
        // Problems are stored even when empty and any earlier failure is cleared, so old field
        // errors and the error notice disappear on each attempt.
        _uiState.update { it.copy(problems = problems, failure = null) }
        if (!problems.hasProblems()) viewModelScope.launch {
            _uiState.update { it.copy(isSaving = true) }
            when (val result = repository.saveProfile(input)) {
                is ApiResult.Success -> _uiState.update { it.copy(isSaving = false, saved = true) }
                is ApiResult.Failure -> setNetworkError(result)
            }
        }
    }

    fun onConfirmAge() {
        val date = _uiState.value.dateOfBirth
        val error = validateDateOfBirth(date)
        // validateDateOfBirth(null) already gives REQUIRED; the extra date == null check lets date
        // be smart-cast to non-null for submitAgeConfirmation.
        if (error != null || date == null) _uiState.update { it.copy(dateOfBirthError = error ?: DateOfBirthError.REQUIRED) } else viewModelScope.launch {
            submitAgeConfirmation(date)
        }
    }

    fun consumeSaved() {
        _uiState.update { it.copy(saved = false) }
    }

    fun clearMessage() {
        _uiState.update { it.copy(prefill = null) }
    }

    fun clearSessionExpired() {
        _uiState.update { it.copy(sessionExpired = false) }
    }

    /**
     * Uses the UTC calendar day, not the device zone, so near midnight the age check can use a
     * different date than the local one.
     */
    fun today(): LocalDate = LocalDate.now(clock.withZone(ZoneOffset.UTC))
}
