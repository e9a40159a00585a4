/*
 * Reloads one moment by id into the today list state; failures other than not-found change
 * nothing, since only that error kind is handled.
 */
package com.calvara.app.feature.moments.ui

import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.network.ErrorKind
import kotlinx.coroutines.flow.updateAndGet

// Re-fetches an updated moment and swaps it into the list; a 404 removes it.
internal class UpdateTodayMomentCoroutine(private val viewModel: TodayViewModel, private val id: String) {
    suspend operator fun invoke() {
        // Mapping keeps list order and length, so a reloaded moment that is no longer in the list
        // is not added back.
        when (val result = viewModel.repository.load(id)) {
            is ApiResult.Success ->
                viewModel.mutableUiState.updateAndGet { current ->
                    current.copy(moments = current.moments.map { if (it.id == id) result.data else it })
                }
            is ApiResult.Failure -> if (result.error == ErrorKind.NOT_FOUND) viewModel.removeMoment(id)
        }
    }
}
