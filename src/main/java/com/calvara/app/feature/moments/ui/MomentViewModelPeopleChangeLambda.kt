package com.calvara.app.feature.moments.ui

import app.moments.PlanPeople
import com.calvara.app.core.network.ApiResult
import kotlinx.coroutines.flow.update

/**
 * Runs the given people change, applies its result and refreshes the moment
 * when the change succeeded.
 */
internal suspend fun MomentViewModel.peopleChange(
    momentId: String,
    call: suspend (String) -> ApiResult<PlanPeople>,
) {
    val result = call(momentId)
    applyPeople(momentId, result)
    // The write ends with its people list; a reload of the people alone leaves busy as it is.
    mutableUiState.update { it.copy(busy = false) }
    // The result is applied even when it failed, but only a success refreshes.
    if (result is ApiResult.Success) reread(momentId)
}
