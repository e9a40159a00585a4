package com.calvara.app.feature.membership.ui.staff

import com.calvara.app.core.network.ApiResult
import kotlinx.coroutines.flow.update

/** Runs a mutating action; on success records [done] and reloads, on failure reports it. */
private suspend fun StaffAdminViewModel.act(call: suspend () -> ApiResult<*>, reload: (() -> Unit)?, done: StaffEvent) {
    val result = call()
    // Both outcomes clear the loading flag here, so a failure never leaves the screen stuck
    // loading.
    mutableState.update { it.copy(isLoading = false) }
    when (result) {
        is ApiResult.Success -> {
            // Success is recorded before reload runs; a null reload only records it.
            mutableState.update { it.copy(done = done) }
            reload?.invoke()
        }
        is ApiResult.Failure -> applyFailure(result)
    }
}
