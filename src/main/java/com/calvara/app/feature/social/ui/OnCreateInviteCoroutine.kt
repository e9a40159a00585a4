/*
 * Asks the repository for a new invite, stores it in UI state or applies the failure, then reloads
 * connections.
 */
package com.calvara.app.feature.social.ui

import com.calvara.app.core.network.ApiResult
import kotlinx.coroutines.flow.update

/** Create a connection invite + reload. `internal` (same module). */
internal suspend fun ConnectionsViewModel.onCreateInviteCoroutine() {
    when (val result = repository.createInvite()) {
        is ApiResult.Success -> _uiState.update {
            it.copy(newInvite = result.data, failure = null)
        }
        is ApiResult.Failure -> applyFailure(result)
    }
    // Runs after both branches, so the connection list is reloaded even when creating the invite
    // fails.
    loadConnections(true)
}
