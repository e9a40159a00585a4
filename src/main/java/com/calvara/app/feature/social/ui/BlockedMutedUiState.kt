/*
 * Immutable snapshot of the blocked and muted screen, which starts loading and not yet loaded,
 * with one-shot flags for session expiry and a finished action.
 */
package com.calvara.app.feature.social.ui

import app.community2.PersonSummary
import com.calvara.app.core.network.ApiResult

data class BlockedMutedUiState(
    val isLoading: Boolean = true,
    val hasLoaded: Boolean = false,
    val blocked: List<PersonSummary> = emptyList(),
    val muted: List<PersonSummary> = emptyList(),
    val failure: ApiResult.Failure? = null,
    val sessionExpired: Boolean = false,
    val actionCompleted: Boolean = false,
)
