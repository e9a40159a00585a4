/*
 * Blocks a person: marks the view model busy and calls blockUser with the person's publicId.
 * Success clears busy, sets the blocked message and closed, and failure goes to showFailure.
 */
package com.calvara.app.feature.social.ui

import com.calvara.app.R
import app.community2.PersonProfile
import com.calvara.app.core.network.ApiResult
import kotlinx.coroutines.flow.update

internal suspend fun personProfileBlockCoroutine(viewModel: PersonProfileViewModel, person: PersonProfile) {
        viewModel._uiState.update { it.copy(isBusy = true) }
        when (val result = viewModel.repository.blockUser(person.publicId)) {
            is ApiResult.Success ->
                viewModel._uiState.update {
                    it.copy(isBusy = false, message = R.string.social_blocked_message, closed = true)
                }
            is ApiResult.Failure -> viewModel.showFailure(result)
        }
    }
