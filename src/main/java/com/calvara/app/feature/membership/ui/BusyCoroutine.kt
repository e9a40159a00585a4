package com.calvara.app.feature.membership.ui

import app.community.CommunityStatus
import com.calvara.app.core.network.ApiResult
import kotlinx.coroutines.flow.update

/**
 * Runs an action, applies the resulting status, then shows `action` as the
 * notice once the new state is set.
 */
internal suspend fun MembershipViewModel.BusyCoroutine(call: suspend () -> ApiResult<CommunityStatus>, action: MembershipAction? = null) {
    when (val result = call()) {
        is ApiResult.Success -> {
            // The request code comes from the returned status and is null when that status carries
            // no request.
            applyStatus(result.data, code = result.data.request?.code)
            if (action != null) mutableState.update { it.copy(notice = action) }
        }
        is ApiResult.Failure -> applyFailure(result)
    }
    // This runs after either branch, so busy is cleared whether the call succeeded or failed.
    mutableState.update { it.copy(busy = false) }
}
