package com.calvara.app.feature.moments.ui

import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.network.ErrorKind

/**
 * Leaves the moment. A success or a moment that is already gone both refresh it;
 * any other failure is reported as an error.
 */
internal suspend fun MomentViewModel.onWithdraw(momentId: String) = when (val result = service.leave(momentId)) {
    is ApiResult.Success -> reread(momentId)
    is ApiResult.Failure -> when (result.error) {
        // Treated like a success: the moment is reloaded instead of showing an error.
        ErrorKind.NOT_FOUND -> reread(momentId)

        else -> setError(result)
    }
}
