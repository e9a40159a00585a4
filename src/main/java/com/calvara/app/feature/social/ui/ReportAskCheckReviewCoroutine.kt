/*
 * Calls fetchTarget and, on success, adds targetId to checkReviewAsked and sets the
 * CHECK_REVIEW_ASKED message; a failure goes to showFailure.
 */
package com.calvara.app.feature.social.ui

import app.community2.ReportTarget
import com.calvara.app.core.network.ApiResult
import kotlinx.coroutines.flow.update

internal suspend fun reportAskCheckReviewCoroutine(viewModel: ReportViewModel, target: ReportTarget, targetId: String) {
        // Clearing failure first keeps an earlier error from showing during this request.
        viewModel._uiState.update { it.copy(isBusy = true, failure = null) }
        when (val result = viewModel.repository.fetchTarget(target, targetId)) {
            is ApiResult.Success -> viewModel._uiState.update {
                it.copy(
                    isBusy = false,
                    message = ReportOutcome.CHECK_REVIEW_ASKED,
                    checkReviewAsked = it.checkReviewAsked + targetId,
                )
            }
            is ApiResult.Failure -> viewModel.showFailure(result)
        }
    }
