/*
 * Redeems a code through the repository and records the returned person as connectedWith, or
 * passes the failure to applyFailure. It then always reloads connections with true.
 */
package com.calvara.app.feature.social.ui

import com.calvara.app.core.network.ApiResult
import kotlinx.coroutines.flow.update

internal suspend fun ConnectionsViewModel.redeemCode(code: String) {
    when (val result = repository.removeFollower(code)) {
        is ApiResult.Success -> {
            val connection = result.data.person
            _uiState.update {
                it.copy(connectedWith = connection)
            }
        }

        is ApiResult.Failure -> applyFailure(result)
    }
    loadConnections(true)
}
