package com.calvara.app.feature.auth.ui

import com.calvara.app.core.validation.DateOfBirthError
import com.calvara.app.feature.auth.domain.AuthError
import java.time.LocalDate

/**
 * Everything the register screen needs to draw.
 */
data class RegisterUiState(
    val fullNameError: DateOfBirthError? = null,
    val dateOfBirth: LocalDate? = null,
    val dateOfBirthError: DateOfBirthError? = null,
    val isLoading: Boolean = false,
    val authError: AuthError? = null,
    val authMessage: String? = null,
    /**
     * The registration session is lost: the inputs are disabled and the user
     * is asked to enter the number again.
     */
    val lost: Boolean = false,
    val navigateToProfile: Boolean = false
)
