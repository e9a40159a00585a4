/*
 * Report screen snapshot holding the user's standing, the outcome and failure to show, and
 * one-shot flags; the defaults mean idle with nothing shown.
 */
package com.calvara.app.feature.social.ui

import app.community2.SocialStanding
import com.calvara.app.core.network.ApiResult

data class ReportUiState(
    val isBusy: Boolean = false,
    val standing: SocialStanding? = null,
    /** The outcome to show, or null. */
    val message: ReportOutcome? = null,
    val failure: ApiResult.Failure? = null,
    val sessionExpired: Boolean = false,
    val checkReviewAsked: Set<String> = emptySet(),
)
