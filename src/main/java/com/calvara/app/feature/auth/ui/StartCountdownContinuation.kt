/*
 * Counts the resend timer down by one each second until it reaches zero.
 */
package com.calvara.app.feature.auth.ui

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

/**
 * Ticks once a second until `resendInSeconds` reaches zero.
 */
internal suspend fun PhoneVerifyViewModel.startCountdownContinuation() {
    // A start of zero or less returns at once, without any delay.
    if (_uiState.value.resendInSeconds <= 0L) return
    while (true) {
        delay(1_000L)
        // The value is clamped so it never drops below zero. For example, a start of 3 takes three
        // ticks.
        _uiState.update { it.copy(resendInSeconds = (it.resendInSeconds - 1L).coerceAtLeast(0L)) }
        if (_uiState.value.resendInSeconds <= 0L) break
    }
}
