/*
 * Drives the profile setup screen through the age check, profile load and save, writing each step
 * into _uiState. loadProfile first fetches a boolean age result and stops at age confirmation when
 * it is false. A successful submitAgeConfirmation clears the gate and relaunches loadProfile, and
 * every failure goes to setNetworkError.
 */
package com.calvara.app.feature.social.ui

import androidx.lifecycle.viewModelScope
import com.calvara.app.core.network.ApiResult
import java.time.LocalDate
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.community2.ProfileInput

internal suspend fun ProfileSetupViewModel.loadProfile() {
    _uiState.update { it.copy(isLoading = true) }
    when (val ageResult = repository.sendReport()) {
        is ApiResult.Failure -> {
            setNetworkError(ageResult)
            return
        }

        is ApiResult.Success -> {
            // The profile is only loaded once the age check has been passed.
            if (!ageResult.data) {
                ageGate.markRequired()
                _uiState.update { it.copy(isLoading = false, needsAgeConfirmation = true) }
                return
            }
        }
    }
    // Reached only when the age result is true. The gate is cleared before the profile request, so
    // it stays cleared even if that request fails.
    ageGate.clearRequired()
    when (val profileResult = repository.listBlocked()) {
        is ApiResult.Success -> _uiState.update {
            // The loaded profile fills both profile and prefill, and any earlier failure is
            // cleared.
            it.copy(
                isLoading = false,
                needsAgeConfirmation = false,
                formReady = true,
                profile = profileResult.data,
                prefill = profileResult.data,
                failure = null
            )
        }

        is ApiResult.Failure -> setNetworkError(profileResult)
    }
}

internal suspend fun ProfileSetupViewModel.submitAgeConfirmation(date: LocalDate) {
    _uiState.update { it.copy(isSaving = true) }
    when (val result = repository.verifyAge(date)) {
        is ApiResult.Success -> {
            ageGate.clearRequired()
            _uiState.update { it.copy(dateOfBirthError = null, isSaving = false, ageJustConfirmed = true) }
            // loadProfile is launched rather than awaited, so this function returns before the
            // profile arrives.
            viewModelScope.launch { loadProfile() }
        }

        is ApiResult.Failure -> setNetworkError(result)
    }
}

internal suspend fun ProfileSetupViewModel.submitProfile(input: ProfileInput) {
    _uiState.update { it.copy(isSaving = true) }
    when (val result = repository.saveProfile(input)) {
        is ApiResult.Success -> _uiState.update {
            it.copy(profile = result.data, isSaving = false, saved = true)
        }

        is ApiResult.Failure -> setNetworkError(result)
    }
}
