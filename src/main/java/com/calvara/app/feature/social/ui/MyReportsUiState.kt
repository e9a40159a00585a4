package com.calvara.app.feature.social.ui

import com.calvara.app.core.network.ApiResult
import app.community2.MyReport

/** UI state of the screen listing the user's own reports. */
data class MyReportsUiState(
    val isLoading: Boolean = true,
    val reports: List<MyReport> = emptyList(),
    val failure: ApiResult.Failure? = null,
    val sessionExpired: Boolean = false,
)
