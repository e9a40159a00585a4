package com.calvara.app.feature.moments.ui

import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.network.ErrorKind
import kotlinx.coroutines.flow.update
import app.moments.ScheduledQuestion

/**
 * Body of [QuestionsAdminViewModel.onDelete]: deletes [question] and drops it
 * from the list. A NOT_FOUND answer means it is already gone, so it is dropped
 * as well. Any other failure is reported.
 */
internal suspend fun QuestionsAdminViewModel.deleteQuestion(question: ScheduledQuestion) {
    // Already-gone questions are dropped just like deleted ones, so a repeated delete does not
    // report a failure.
    when (val result = repository.delete(question.id)) {
        is ApiResult.Success -> removeQuestion(question)
        is ApiResult.Failure ->
            if (result.error == ErrorKind.NOT_FOUND) removeQuestion(question)
            else applyFailure(result)
    }
}

private fun QuestionsAdminViewModel.removeQuestion(question: ScheduledQuestion) {
    // Removes the first equal entry, so a list without it stays unchanged; deleting is cleared on
    // both drop paths.
    mutableUiState.update { it.copy(questions = it.questions - question, busy = false) }
}
