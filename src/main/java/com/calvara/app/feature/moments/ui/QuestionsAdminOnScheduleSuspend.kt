/*
 * Schedules the drafted text for a day through the repository. On success it merges the returned
 * question into the list, picks the next free date, clears the draft and sets scheduled; any
 * failure goes to applyFailure.
 */
package com.calvara.app.feature.moments.ui

import com.calvara.app.core.network.ApiResult
import java.time.LocalDate
import kotlinx.coroutines.flow.update

internal suspend fun QuestionsAdminOnScheduleSuspend(
    viewModel: QuestionsAdminViewModel,
    day: LocalDate,
    uiState: QuestionsAdminUiState,
) {
    // The text comes from the snapshot passed in, while the update below works on whatever state
    // is current when it runs.
    val result = viewModel.repository.schedule(day, uiState.text)
    when (result) {
        is ApiResult.Success -> {
                viewModel.mutableUiState.update { state ->
                    val questions = (state.questions + result.data).sortedBy { it.day }
                    state.copy(
                        questions = questions,
                        day = viewModel.findFirstAvailableDate(questions),
                        text = "",
                        busy = false,
                        scheduled = true,
                    )
                }
            }

        is ApiResult.Failure -> {
                viewModel.applyFailure(result)
            }
        }
    }
