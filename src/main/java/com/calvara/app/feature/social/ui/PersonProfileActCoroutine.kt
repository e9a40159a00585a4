package com.calvara.app.feature.social.ui

import app.community2.PersonProfile
import com.calvara.app.core.network.ApiResult
import kotlinx.coroutines.flow.update

/**
 * Reloads the profile after every action, whichever way the call ends.
 */
internal suspend fun PersonProfileActCoroutine(viewModel: PersonProfileViewModel, call: suspend (String) -> ApiResult<*>, person: PersonProfile, message: Int?) {
    // Set before the call runs; success here and showFailure set it back to false.
    viewModel._uiState.update { it.copy(isBusy = true) }
    when (val result = call(person.publicId)) {
        is ApiResult.Success -> viewModel._uiState.update { it.copy(isBusy = false, message = message, failure = null) }
        is ApiResult.Failure -> viewModel.showFailure(result)
    }
    // Runs after both success and failure, so the profile is reloaded from the server whatever the
    // outcome.
    viewModel.loadPerson(person.publicId)
}
