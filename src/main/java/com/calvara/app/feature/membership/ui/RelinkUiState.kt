package com.calvara.app.feature.membership.ui

import app.community.RelinkCode
import com.calvara.app.core.network.ApiResult

/**
 * What the re-link screen shows: a roll number problem, a request in flight,
 * the code once it arrives, or [lost] when the relink can't go on here.
 */
data class RelinkUiState(
    val rollProblem: Boolean = false,
    val busy: Boolean = false,
    val code: RelinkCode? = null,
    /** The relink couldn't be continued on this device. */
    val lost: Boolean = false,
    val failure: ApiResult.Failure? = null,
)
