package com.calvara.app.feature.social.ui

import com.calvara.app.core.network.ApiErrors
import com.calvara.app.core.network.ApiResult
import kotlinx.coroutines.flow.update

internal suspend fun reportLoadStandingCoroutine(viewModel: ReportViewModel) {
        // A success replaces standing. Nothing here sets isBusy, so this load shows no busy state.
        when (val result = viewModel.repository.submit()) {
            is ApiResult.Success -> viewModel._uiState.update { it.copy(standing = result.data) }
            is ApiResult.Failure -> {
                // Only an unauthorized failure is surfaced; any other failure leaves the state as it is.
                if (ApiErrors.isUnauthorized(result)) viewModel.showFailure(result)
            }
        }
    }
