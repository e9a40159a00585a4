/*
 * Withdraws from the community. On success it clears the held code, shows the withdrawn notice and
 * fetches the status again. The busy flag is cleared at the end on every path.
 */
package com.calvara.app.feature.membership.ui

import com.calvara.app.core.network.ApiResult
import kotlinx.coroutines.flow.update

/** Removes them from the community, then reloads the status. */
internal suspend fun MembershipViewModel.WithdrawCoroutine() {
    when (val result = repository.withdraw()) {
        is ApiResult.Success -> {
            mutableState.update { it.copy(code = null, notice = MembershipAction.WITHDRAWN) }
            // A failed reload is reported through applyFailure even though the withdrawal itself
            // succeeded.
            when (val status = repository.fetchStatus()) {
                is ApiResult.Success -> applyStatus(status.data, code = null)
                is ApiResult.Failure -> applyFailure(status)
            }
        }
        is ApiResult.Failure -> applyFailure(result)
    }
    mutableState.update { it.copy(busy = false) }
}
