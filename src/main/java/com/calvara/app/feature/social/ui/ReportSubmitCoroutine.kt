/*
 * Submits a user report and mirrors its progress in the report UI state: busy while the request
 * runs, then either a sent message or the failure shown through showFailure.
 */
package com.calvara.app.feature.social.ui

import app.community2.ReportReason2
import app.community2.ReportTarget
import com.calvara.app.core.network.ApiResult
import kotlinx.coroutines.flow.update

/** Sends a report and records the outcome. */
private suspend fun ReportViewModel.ReportSubmitCoroutine(target: ReportTarget, targetId: String, reason: ReportReason2, note: String) {
    // Clears any earlier failure before sending, so a retry does not keep showing the old error.
    _uiState.update { it.copy(isBusy = true, failure = null) }
    when (val result = repository.createReport(target, targetId, reason, note)) {
        is ApiResult.Success -> _uiState.update {
            it.copy(isBusy = false, message = ReportOutcome.REPORT_SENT)
        }
        is ApiResult.Failure -> showFailure(result)
    }
}
