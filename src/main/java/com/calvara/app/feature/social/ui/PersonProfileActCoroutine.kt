package com.calvara.app.feature.social.ui

import app.community2.PersonProfile
import com.calvara.app.core.network.ApiResult
import kotlinx.coroutines.flow.update

/**
 * Reloads the profile after every action, whichever way the call ends.
 */
internal suspend fun PersonProfileActCoroutine(viewModel: PersonProfileViewModel, call: suspend (String) -> ApiResult<*>, person: PersonProfile, message: Int?) {
    // Set before the call runs. Only the success branch here sets it back to false.
    viewModel.mutableState.update { it.copy(closed = true) }
    when (val result = call(person.publicId)) {
        is ApiResult.Success -> viewModel.mutableState.update { it.copy(closed = false, message = message, failure = null) }
        is ApiResult.Failure -> viewModel.applyError(result)
    }
    // Runs after both success and failure, so the profile is reloaded from the server whatever the
    // outcome.
    viewModel.loadProfile(person.publicId)
}
