/*
 * Fetches the first page of today's moments for the given people and writes the result into the
 * view model's cursor, load time and UI state. A failure goes to showError instead.
 */
package com.calvara.app.feature.moments.ui

import app.moments.PlanPeople
import com.calvara.app.core.network.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/** Loads the first page of today's moments for [people] into [viewModel]. */
internal class FirstPageSuspendLambda(
    private val viewModel: TodayViewModel,
    private val people: PlanPeople?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (val result = viewModel.repository.getToday(people, null)) {
            is ApiResult.Success -> {
                // The cursor is stored before the state update so that the next page request
                // continues from here. A null cursor also sets endReached below.
                viewModel.cursor = result.data.nextCursor
                viewModel.loadedAt = viewModel.clock()
                viewModel._uiState.update {
                    // Moments are replaced, not appended, and all loading flags and the error are
                    // cleared in the same update.
                    it.copy(
                        moments = result.data.moments,
                        question = result.data.question,
                        loaded = true,
                        loading = false,
                        loadingMore = false,
                        endReached = result.data.nextCursor == null,
                        error = null,
                        refreshing = false
                    )
                }
            }
            is ApiResult.Failure -> viewModel.showError(result)
        }
    }
}
