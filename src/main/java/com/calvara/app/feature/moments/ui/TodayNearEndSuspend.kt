/*
 * Loads the page after the view model's cursor and appends it to the moments already shown. A
 * validation failure resets loadingMore and calls loadMoments non-silently; any other failure goes
 * to applyFailure.
 */
package com.calvara.app.feature.moments.ui

import app.moments.Audience
import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.network.ErrorKind
import kotlinx.coroutines.flow.update

internal suspend fun todayNearEnd(viewModel: TodayViewModel, people: Audience) {
    when (val result = viewModel.repository.loadToday(people, viewModel.cursor)) {
        is ApiResult.Success -> {
            viewModel.setCursor(result.data.nextCursor)
            viewModel.mutableUiState.update { old ->
                val seen = old.moments.mapTo(HashSet()) { it.id }
                old.copy(
                    moments = old.moments + result.data.moments.filter { it.id !in seen },
                    question = result.data.question ?: old.question,
                    loadingMore = false,
                    ended = result.data.nextCursor == null,
                    failure = null,
                )
            }
        }
        is ApiResult.Failure ->
            if (result.error == ErrorKind.VALIDATION) {
                viewModel.mutableUiState.update { it.copy(loadingMore = false) }
                viewModel.loadMoments(silent = false)
            } else {
                viewModel.applyFailure(result)
            }
    }
}
