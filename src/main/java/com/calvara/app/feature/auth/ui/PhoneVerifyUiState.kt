package com.calvara.app.feature.auth.ui

import com.calvara.app.core.validation.DateOfBirthError
import com.calvara.app.feature.auth.domain.AuthError

/**
 * Everything the screen renders.
 *
 * [askingForNumber] re-opens the phone entry. [resendInSeconds] is the cooldown before another
 * code can be requested.
 */
data class PhoneVerifyUiState(
    val phoneHint: String? = null,
    val askingForNumber: Boolean = false,
    /** True when there's a number to fall back to. */
    val canCancelNumberChange: Boolean = false,
    val codeSent: Boolean = false,
    val resendInSeconds: Long = 0,
    val isBusy: Boolean = false,
    val codeError: DateOfBirthError? = null,
    val phoneError: DateOfBirthError? = null,
    /** A failed auth request; [authMessage] carries its message. */
    val authError: AuthError? = null,
    val authMessage: String? = null,
    /** A fresh code has just gone out. */
    val newCodeSent: Boolean = false,
    /** The pending challenge is missing or no longer valid. */
    val lost: Boolean = false,
    val done: AuthDestination? = null,
) {
    /**
     * A code can be requested only with a known number, the number entry closed, the cooldown at
     * zero and no request running; each of these alone blocks resending.
     */
    val canSendCode: Boolean get() = !askingForNumber && phoneHint != null && resendInSeconds == 0L && !isBusy
}
