/*
 * Counts down from the configured seconds, publishing a Countdown state each second, then starts
 * the emergency; with zero seconds it starts at once.
 */
package com.calvara.app.feature.emergency.ui

import kotlinx.coroutines.delay

private suspend fun EmergencyViewModel.startSosCountdown() {
    for (remaining in getCountdownSeconds() downTo 1) {
        getMutableUiState().value = EmergencyScreenState.Countdown(remaining)
        delay(1_000L)
    }
    startEmergency()
}
