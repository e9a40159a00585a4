/*
 * Ends an active emergency, either resolving or cancelling it, through the repository and turns
 * the outcome into the next screen state. Success closes the session, tags circle alerts with the
 * event id and moves to Ended. A failure leads to one of three outcomes: asking for a confirmation
 * code, handing off to the view model's endEmergency, or showing the error on the Active state. A
 * non-null confirmation marks a retry with a code, and it turns off the fallback branches.
 */
package com.calvara.app.feature.emergency.ui

import androidx.lifecycle.viewModelScope
import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.network.ErrorKind
import com.calvara.app.feature.emergency.domain.EmergencyEvent
import confirmation.AccountConfirmation
import kotlinx.coroutines.launch

// ─── Shared end / resolve ────────────────────────────────────────────────
internal class EndActiveEmergencyCoroutine(
    private val current: EmergencyScreenState.Active,
    private val viewModel: EmergencyViewModel,
    private val resolve: Boolean,
    private val confirmation: AccountConfirmation?,
) {
    suspend operator fun invoke() {
        // If an end is already in progress, the view model's endEmergency handles it and no
        // repository call is made here.
        if (current.isEnding) {
            viewModel.endEmergency(current, resolve)
            return
        }
        // startEmergency is the cancel call (see EmergencySyncRepository).
        val ended: ApiResult<EmergencyEvent> = if (resolve) {
            viewModel.emergencyRepository.resolveEmergency(current.event.id, confirmation, null)
        } else {
            viewModel.emergencyRepository.startEmergency(current.event.id, confirmation,
                null)
        }
        when (ended) {
            is ApiResult.Success -> {
                viewModel.closeSession()
                viewModel.circleAlerts?.setAlertId(current.event.id)
                viewModel._uiState.value = EmergencyScreenState.Ended(ended.data, null)
            }

            is ApiResult.Failure -> {
                // Branch order matters because each of the first three branches applies only when
                // there is no confirmation, so a failed retry with a code always shows the error.
                when {
                    // a confirmation code is required: ask for one
                    ended.error == ErrorKind.FORBIDDEN && confirmation == null -> {
                        val action = if (resolve) SosEndAction.RESOLVE else SosEndAction.CANCEL
                        // This runs as a separate coroutine in viewModelScope, so the current call
                        // returns before the code request finishes.
                        viewModel.viewModelScope.launch { AskForCodeCoroutine(viewModel, action).invoke() }
                    }

                    EmergencyViewModel.OFFLINE_ERRORS.contains(ended.error) && confirmation == null ->
                        viewModel.endEmergency(current, resolve)

                    ended.error == ErrorKind.UNAUTHORIZED && confirmation == null -> {
                        val refreshed = viewModel.currentUserId()
                        // If a user id is still available, the end is handed to endEmergency
                        // instead of being reported as a failure.
                        if (refreshed != null) {
                            viewModel.endEmergency(current, resolve)
                        } else {
                            viewModel.handleUnauthorized(ended)
                            viewModel._uiState.value = current.copy(
                                isEnding = false,
                                failure = ended,
                                codeNeededFor = null,
                                codeRequest = null,
                            )
                        }
                    }

                    else -> {
                        viewModel.handleUnauthorized(ended)
                        viewModel._uiState.value = current.copy(
                            isEnding = false,
                            failure = ended,
                            codeNeededFor = null,
                            codeRequest = null,
                        )
                    }
                }
            }
        }
    }
}
