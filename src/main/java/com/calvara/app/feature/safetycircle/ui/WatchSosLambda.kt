/*
 * Keeps an alert screen in step with the server by reading the emergency in a loop and writing a
 * CircleState into the view model. The loop ends once the state is no longer Shown or the SOS
 * status leaves ACTIVE. Otherwise it waits 15 seconds, and since delay is cancellable, cancelling
 * the coroutine stops it there.
 */
package com.calvara.app.feature.safetycircle.ui

import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.network.ErrorKind
import com.calvara.app.feature.safetycircle.data.AlertStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Polls one emergency's SOS snapshot every 15 seconds while it stays active.
 */
internal class WatchSosLambda(
    private val viewModel: AlertViewModel,
    private val emergencyId: Long,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (true) {
            when (val result = viewModel.read(emergencyId)) {
                is ApiResult.Success -> viewModel.mutableState.value = CircleState.Shown(result.data, false)

                // Not found or forbidden: the SOS is no longer visible to this user.
                is ApiResult.Failure -> {
                    val gone =
                        result.error == ErrorKind.NOT_FOUND || result.error == ErrorKind.FORBIDDEN
                    viewModel.mutableState.value =
                        if (gone) {
                            CircleState.Gone
                        } else {
                            // Other failures keep the last snapshot and mark it stale instead of
                            // dropping it. Only when nothing has been shown yet does the state
                            // become Failed.
                            val current = viewModel.mutableState.value
                            if (current is CircleState.Shown) current.copy(stale = true) else CircleState.Failed
                        }
                }
            }

            val shown = viewModel.mutableState.value as? CircleState.Shown ?: return
            if (shown.sos.status != AlertStatus.ACTIVE) return
            delay(15000L)
        }
    }
}
