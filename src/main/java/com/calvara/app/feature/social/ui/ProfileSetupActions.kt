package com.calvara.app.feature.social.ui

import androidx.lifecycle.viewModelScope
import com.calvara.app.core.network.ApiResult
import java.time.LocalDate
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.community2.ProfileInput

internal suspend fun ProfileSetupViewModel.loadProfile() {
    mutableUiState.update { it.copy(isLoading = true) }
    // The age check comes first; if it fails, the profile is never fetched.
    when (val ageResult = repository.hasConfirmedAge()) {
        is ApiResult.Failure -> {
            applyFailure(ageResult)
            return
        }

        is ApiResult.Success -> {
            // The profile is only loaded once the age check has been passed.
            if (!ageResult.data) {
                ageGate.markRequired()
                mutableUiState.update { it.copy(isLoading = false, needsAgeConfirmation = true) }
                return
            }
        }
    }
    // Reached only when the age is already confirmed on the server.
    ageGate.markPassed()
    when (val profileResult = repository.getProfile()) {
        is ApiResult.Success -> mutableUiState.update {
            // Profile and savedProfile both start from the same fetched data.
            it.copy(
                isLoading = false,
                needsAgeConfirmation = false,
                profile = profileResult.data,
                savedProfile = profileResult.data,
                error = null,
                notice = null
            )
        }

        is ApiResult.Failure -> applyFailure(profileResult)
    }
}

internal suspend fun ProfileSetupViewModel.submitAgeConfirmation(date: LocalDate) {
    // The success branch resets isSubmitting; a failure leaves it to applyFailure.
    mutableUiState.update { it.copy(isSubmitting = true) }
    when (val result = repository.confirmAge(date)) {
        is ApiResult.Success -> {
            ageGate.markPassed()
            mutableUiState.update { it.copy(ageError = null, isSubmitting = false, ageConfirmed = true) }
            // The profile reload runs as its own coroutine in viewModelScope, after the age is
            // marked as passed.
            viewModelScope.launch { loadProfile() }
        }

        is ApiResult.Failure -> applyFailure(result)
    }
}

internal suspend fun ProfileSetupViewModel.submitProfile(input: ProfileInput) {
    mutableUiState.update { it.copy(isSubmitting = true) }
    when (val result = repository.saveProfile(input)) {
        is ApiResult.Success -> mutableUiState.update {
            it.copy(profile = result.data, isSubmitting = false, isSaved = true)
        }

        is ApiResult.Failure -> applyFailure(result)
    }
}
