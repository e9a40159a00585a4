/*
 * The screen states the SafeWalk view model picks from; an ended status outranks an active walk,
 * and Loading holds until recovery finishes.
 */
package com.calvara.app.feature.safewalk.ui

import com.calvara.app.core.network.ApiResult
import com.calvara.app.feature.safewalk.session.SafeWalkState
import app.journey.JourneyStatus

sealed interface UiState {
    data object Loading : UiState

    /**
     * Holds the last start failure; a successful start resets both fields to their defaults.
     */
    data class Setup(
        val isStarting: Boolean = false,
        val failure: ApiResult.Failure? = null,
    ) : UiState

    data class Active(val walk: SafeWalkState) : UiState

    data class Ended(val status: JourneyStatus) : UiState
}
