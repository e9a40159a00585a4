/*
 * Sends an about-me report for a moment, showing ABOUT_ME_SENT on success or passing the failure
 * to showFailure.
 */
package com.calvara.app.feature.social.ui

import com.calvara.app.core.network.ApiResult
import kotlinx.coroutines.flow.update

internal suspend fun ReportAboutMeCoroutine(viewModel: ReportViewModel, momentId: String) {
    // Clears any earlier failure before the request.
    viewModel._uiState.update { it.copy(isBusy = true, failure = null) }
    when (val result = viewModel.repository.aboutMe(momentId)) {
        is ApiResult.Success -> viewModel._uiState.update { it.copy(isBusy = false, message = ReportOutcome.ABOUT_ME_SENT) }
        is ApiResult.Failure -> viewModel.showFailure(result)
    }
}
