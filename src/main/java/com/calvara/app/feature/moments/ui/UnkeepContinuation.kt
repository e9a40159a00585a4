package com.calvara.app.feature.moments.ui

import com.calvara.app.core.network.ApiResult
import kotlinx.coroutines.flow.update
import app.moments.Moment

// Unkeeps the moment. On success the shown moment's kept state is reset and
// busy and failure are cleared; on failure the error is shown.
internal suspend fun MomentViewModel.unkeep(momentId: String) {
    when (val result = repository.unkeep(momentId)) {
        is ApiResult.Success -> mutableUiState.update {
            // A null moment stays null, and only a shown moment is reset. Clearing failure also
            // removes any earlier error.
            it.copy(
                moment = it.moment?.let(Moment::resetKept),
                busy = false,
                failure = null,
            )
        }
        is ApiResult.Failure -> setError(result)
    }
}
