/*
 * Reads the name-lock flag from membership status and then refreshes the user.
 */
package com.calvara.app.feature.account.ui

import app.community.MembershipRepository
import com.calvara.app.core.network.ApiResult

internal suspend fun AccountViewModel.refreshNameLock(source: MembershipRepository) {
    when (val result = source.fetchStatus()) {
        is ApiResult.Success -> nameLockedState.value = result.data.nameLocked
        else -> Unit
    }
    // This runs even when the status fetch fails.
    refreshUser()
}
