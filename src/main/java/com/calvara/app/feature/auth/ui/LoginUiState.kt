package com.calvara.app.feature.auth.ui

import com.calvara.app.core.validation.DateOfBirthError
import com.calvara.app.feature.auth.domain.AuthError

/**
 * Everything the login screen needs to draw.
 */
data class LoginUiState(
    val phoneError: DateOfBirthError? = null,
    val isLoading: Boolean = false,
    val authError: AuthError? = null,
    /** Passed along with [authError] when its message is resolved. */
    val authMessage: String? = null,
    val navigateToVerification: Boolean = false
)
