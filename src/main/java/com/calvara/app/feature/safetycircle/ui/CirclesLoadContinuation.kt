/*
 * Builds the coroutine body that fetches the requests and then the circles, one after the other,
 * and folds both results into the shared screen state.
 */
package com.calvara.app.feature.safetycircle.ui

import com.calvara.app.core.network.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/** Loads the requests and the circles; both must succeed to show them. */
internal fun RequestsViewModel.loadBlock(): suspend CoroutineScope.() -> Unit = {
    val requestsResult = requests()
    val circlesResult = circlesIn()
    if (requestsResult is ApiResult.Success && circlesResult is ApiResult.Success) {
        mutableState.update {
            it.copy(
                loading = false,
                requests = requestsResult.data,
                circles = circlesResult.data,
                problem = null,
            )
        }
    } else {
        // If either call fails, both results are dropped and the earlier lists stay in the state,
        // marked with a load problem.
        mutableState.update { it.copy(loading = false, problem = CirclesState.ProblemKind.LOAD) }
    }
}
