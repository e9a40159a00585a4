package com.calvara.app.feature.membership.ui.staff

import com.calvara.app.core.network.ApiResult
import kotlinx.coroutines.flow.update

/** Loads the queue into the state; load reports the returned result's failure. */
internal fun StaffActionsViewModel.loadQueue() = load {
    val result = repository.getRequests()
    // On failure the previous queue stays; the result is returned so failures get reported.
    if (result is ApiResult.Success) mutableState.update { it.copy(queue = result.data) }
    result
}
