/*
 * Asks the view model for a confirmation code and writes the result into the active screen state.
 * On success it records which end action needs the code and the request data. On failure it
 * records the error and clears the pending code fields.
 */
package com.calvara.app.feature.emergency.ui

import com.calvara.app.core.network.ApiResult

// ─── Confirmation code request ───────────────
internal class AskForCodeCoroutine(
    private val viewModel: EmergencyViewModel,
    private val action: SosEndAction,
) {
    suspend operator fun invoke() {
        val requesting = viewModel.confirmationCodes.requestCode()

        // The state is read only after the request returns, so if the screen has left Active by
        // then, the result is dropped.
        val current = viewModel._uiState.value as? EmergencyScreenState.Active ?: return
        when (requesting) {
            is ApiResult.Success -> viewModel._uiState.value = current.copy(
                isEnding = false,
                codeNeededFor = action,
                codeRequest = requesting.data,
            )

            is ApiResult.Failure -> {
                viewModel.handleUnauthorized(requesting)
                viewModel._uiState.value = current.copy(
                    isEnding = false,
                    failure = requesting,
                    codeNeededFor = null,
                    codeRequest = null,
                )
            }
        }
    }
}
