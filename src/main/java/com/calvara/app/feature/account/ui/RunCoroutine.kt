/*
 * Runs an account API call and maps its result into view-model state. Busy is cleared on every
 * path, and a success becomes a message event.
 */
package com.calvara.app.feature.account.ui

import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.network.isUnauthorized

internal suspend fun <T, R : AccountEvent> AccountViewModel.runCoroutine(call: suspend () -> ApiResult<T>, success: (T) -> R) {
    when (val result = call()) {
        is ApiResult.Success -> {
            busyState.value = false
            messageState.value = success(result.data)
        }
        else -> {
            busyState.value = false
            // Unauthorized is checked first, so it only flags the session as expired and posts no
            // message. Other non-Failure results change nothing beyond busy.
            when {
                result.isUnauthorized -> sessionExpiredState.value = true
                result is ApiResult.Failure -> {
                    // A failure with code NAME_LOCKED also sets the lock flag.
                    if (result.code == "NAME_LOCKED") nameLockedState.value = true
                    messageState.value = AccountEvent.Failed(result)
                }
            }
        }
    }
}
