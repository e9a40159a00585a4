package com.calvara.app.feature.social.ui

import com.calvara.app.core.network.ApiResult
import kotlinx.coroutines.flow.update

/** Sends a report and records the outcome. */
private suspend fun ReportViewModel.ReportSubmitCoroutine(target: ReportTarget, targetId: String, reason: ReportReason, note: String) {
    // Sets busy and clears the last error before the call, so an old error never shows next to the
    // spinner.
    mutableState.update { it.copy(busy = true, error = null) }
    when (val result = repository.createReport(target, targetId, reason, note)) {
        is ApiResult.Success -> mutableState.update {
            it.copy(busy = false, message = ModerationMessage.REPORT_SENT)
        }
        is ApiResult.Failure -> applyError(result)
    }
}
