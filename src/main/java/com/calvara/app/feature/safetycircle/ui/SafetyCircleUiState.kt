/*
 * Screen state that starts loading with no contacts and records load completion, failure and an
 * expired session.
 */
package com.calvara.app.feature.safetycircle.ui

import com.calvara.app.core.network.ApiResult
import app.contact.SafetyContact

data class SafetyCircleUiState(
    val isLoading: Boolean = true,
    val contacts: List<SafetyContact> = emptyList(),
    val hasLoaded: Boolean = false,
    val failure: ApiResult.Failure? = null,
    val sessionExpired: Boolean = false,
)
