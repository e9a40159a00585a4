package com.calvara.app.feature.social.ui

import com.calvara.app.core.network.ApiResult
import kotlinx.coroutines.flow.update

/**
 * Connections are reloaded whether the redeem succeeds or fails.
 */
internal suspend fun ConnectionsViewModel.redeemCode(code: String) {
    when (val result = repository.redeemInvite(code)) {
        is ApiResult.Success -> {
            val connection = result.data.person
            mutableUiState.update {
                // A successful redeem also clears any earlier redeem error.
                it.copy(connectedWith = connection, redeemError = null)
            }
        }

        is ApiResult.Failure -> applyFailure(result)
    }
    loadConnections(true)
}
