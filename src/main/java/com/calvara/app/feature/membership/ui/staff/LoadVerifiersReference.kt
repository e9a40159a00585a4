package com.calvara.app.feature.membership.ui.staff

import com.calvara.app.core.network.ApiResult
import kotlinx.coroutines.flow.update

/** Loads the verifier list into its [StaffUiState] slot. */
private fun StaffAdminViewModel.loadVerifiersReference() = load {
    val result = repository.loadVerifiers()
    if (result is ApiResult.Success) mutableState.update { it.copy(verifiers = result.data) }
    // Returning the result lets load clear the busy flag and report failures.
    result
}
