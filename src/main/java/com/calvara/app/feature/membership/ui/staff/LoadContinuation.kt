package com.calvara.app.feature.membership.ui.staff

import com.calvara.app.core.network.ApiResult
import kotlinx.coroutines.flow.update

/** Runs a load call, clears the busy flag and reports a failure. */
private suspend fun StaffAdminViewModel.load(call: suspend () -> ApiResult<*>) {
    val result = call()
    // The busy flag clears on every outcome, before any failure is reported.
    mutableState.update { it.copy(isBusy = false) }
    if (result is ApiResult.Failure) applyFailure(result)
}
