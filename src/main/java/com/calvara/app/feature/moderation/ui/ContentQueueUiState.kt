package com.calvara.app.feature.moderation.ui

import com.calvara.app.core.network.ApiResult
import app.moderation.ContentAppeal
import app.moderation.ContentCaseSummary

/** [allowed] is set once the queue has loaded; [answered] once any response arrived. */
data class ContentQueueUiState(
    val isLoading: Boolean = false,
    val allowed: Boolean = false,
    val answered: Boolean = false,
    val cases: List<ContentCaseSummary> = emptyList(),
    val appeals: List<ContentAppeal> = emptyList(),
    val appealDecided: Boolean = false,
    val failure: ApiResult.Failure? = null,
    val sessionExpired: Boolean = false,
)
