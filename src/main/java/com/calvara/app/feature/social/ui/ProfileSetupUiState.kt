package com.calvara.app.feature.social.ui

import com.calvara.app.core.validation.DateOfBirthError
import app.community2.OwnProfile
import app.community2.ProfileValidator
import com.calvara.app.core.network.ApiResult
import java.time.LocalDate

/**
 * UI state of the profile setup screen, including the mandatory age-confirmation
 * gate ([needsAgeConfirmation], [dateOfBirth], [dateOfBirthError]) that comes
 * before the profile form.
 */
data class ProfileSetupUiState(
    val isLoading: Boolean = true,
    val needsAgeConfirmation: Boolean = false,
    val dateOfBirth: LocalDate? = null,
    val dateOfBirthError: DateOfBirthError? = null,
    val profile: OwnProfile? = null,
    val formReady: Boolean = false,
    val prefill: OwnProfile? = null,
    val problems: ProfileValidator.Problems = ProfileValidator.Problems(null, null),
    val isSaving: Boolean = false,
    val ageJustConfirmed: Boolean = false,
    val saved: Boolean = false,
    val failure: ApiResult.Failure? = null,
    val sessionExpired: Boolean = false,
)
