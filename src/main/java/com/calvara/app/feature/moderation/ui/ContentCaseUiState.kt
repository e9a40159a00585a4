package com.calvara.app.feature.moderation.ui

import com.calvara.app.core.network.ApiResult
import app.moderation.ContentCaseDetail
import app.moderation.ModerationAction

/** UI state for a single moderation case. */
data class ContentCaseUiState(
    val isLoading: Boolean = true,
    val detail: ContentCaseDetail? = null,
    val notAllowed: Boolean = false,
    /** Photos the moderator has chosen to reveal. */
    val shownPhotos: Set<String> = emptySet(),
    /** True while a decision is being recorded. */
    val isBusy: Boolean = false,
    /** One-shot: a decision was accepted and recorded. */
    val decided: Boolean = false,
    val failure: ApiResult.Failure? = null,
    val sessionExpired: Boolean = false,
) {
    /** The actions offered for this case; none once the case summary reports it closed. */
    val actions: List<ModerationAction>
        get() {
            // With no detail yet, or after a forbidden error resets the state, nothing can be
            // acted on.
            val c = detail ?: return emptyList()
            // A closed case overrides possibleActions; performAction checks against this list, so
            // actions on a closed case are rejected.
            if (!c.summary.open) return emptyList()
            return c.possibleActions
        }
}
