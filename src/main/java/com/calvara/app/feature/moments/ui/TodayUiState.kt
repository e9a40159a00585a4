/*
 * Holds the Today screen's state as one immutable value: the chosen audience, the daily question,
 * the loaded moments, and flags for first load, paging, end of list, failure, membership and
 * session expiry. The defaults describe an empty, unloaded screen.
 */
package com.calvara.app.feature.moments.ui

import com.calvara.app.core.network.ApiResult
import app.moments.Audience
import app.moments.DailyQuestion
import app.moments.Moment

data class TodayUiState(
    val people: Audience = Audience.ALL,
    val question: DailyQuestion? = null,
    val moments: List<Moment> = emptyList(),
    val loaded: Boolean = false,
    val loading: Boolean = false,
    val loadingMore: Boolean = false,
    val ended: Boolean = false,
    val failure: ApiResult.Failure? = null,
    val needsMembership: Boolean = false,
    val sessionExpired: Boolean = false,
)
