package com.calvara.app.feature.safetycircle.ui

import com.calvara.app.core.network.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * Runs a circle action: on success runs [after] and reloads the circles,
 * on failure reports an action problem.
 */
internal fun RequestsViewModel.actBlock(
    call: suspend () -> ApiResult<*>,
    after: () -> Unit,
): suspend CoroutineScope.() -> Unit = {
    when (call()) {
        is ApiResult.Success -> {
            after()
            // Busy is cleared only after after() runs, then the reload starts; problem is not
            // cleared here, and only a successful reload resets it.
            mutableState.update { it.copy(busy = false) }
            load()
        }
        is ApiResult.Failure -> {
            // No reload on failure, so the current circles stay visible.
            mutableState.update { it.copy(busy = false, problem = CirclesState.ProblemKind.ACTION) }
        }
    }
}
