/*
 * Asks for a review of a decision, showing REVIEW_ASKED or the failure, then refreshes the
 * standing.
 */
package com.calvara.app.feature.social.ui

import com.calvara.app.core.network.ApiResult
import kotlinx.coroutines.flow.update

internal suspend fun ReportAppealCoroutine(viewModel: ReportViewModel, decisionId: String) {
    viewModel._uiState.update { it.copy(isBusy = true, failure = null) }
    when (val result = viewModel.repository.appeal(decisionId)) {
        is ApiResult.Success -> viewModel._uiState.update { it.copy(isBusy = false, message = ReportOutcome.REVIEW_ASKED) }
        is ApiResult.Failure -> viewModel.showFailure(result)
    }
    // Runs after either outcome; only success updates the standing, and a failure here is dropped.
    when (val standing = viewModel.repository.submit()) { is ApiResult.Success -> viewModel._uiState.update { it.copy(standing = standing.data) }; is ApiResult.Failure -> Unit }
}
