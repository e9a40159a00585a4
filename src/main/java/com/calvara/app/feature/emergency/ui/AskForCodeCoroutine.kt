package com.calvara.app.feature.emergency.ui

import com.calvara.app.core.network.ApiResult

// ─── Confirmation code request ───────────────
internal class AskForCodeCoroutine(
    private val viewModel: EmergencyViewModel,
    private val action: SosEndAction,
) {
    suspend operator fun invoke() {
        val requesting = viewModel.confirmationCodes.fetch()

        // The state is read again after the suspending fetch. If the screen is no longer Active by
        // then, the result is dropped.
        val current = viewModel.mutableUiState.value as? EmergencyScreenState.Active ?: return
        when (requesting) {
            is ApiResult.Success -> viewModel.mutableUiState.value = current.copy(
                isSubmitting = false,
                pendingAction = action,
                codeRequest = requesting.data,
            )

            is ApiResult.Failure -> {
                // The failure is both passed to handleFailure and stored as the screen error. The
                // pending action and code request are cleared, so no code prompt stays open.
                viewModel.handleFailure(requesting)
                viewModel.mutableUiState.value = current.copy(
                    isSubmitting = false,
                    error = requesting,
                    pendingAction = null,
                    codeRequest = null,
                )
            }
        }
    }
}
