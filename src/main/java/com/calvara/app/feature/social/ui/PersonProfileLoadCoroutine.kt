/*
 * Fetches a profile by public id or else by handle. On success it stores the profile and loads its
 * moments, on NOT_FOUND it marks the profile not found, and it passes other failures to
 * showFailure.
 */
package com.calvara.app.feature.social.ui

import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.network.ErrorKind
import kotlinx.coroutines.flow.update

internal suspend fun PersonProfileLoadCoroutine(viewModel: PersonProfileViewModel) {
    viewModel._uiState.update { it.copy(isBusy = true) }
    val publicId = viewModel.profileId
    val handle = viewModel.handle
    // The public id wins over the handle; with neither, a local NOT_FOUND failure is made, so no
    // request is sent.
    val result = if (publicId != null) viewModel.repository.updateRelation(publicId)
    else if (handle != null) viewModel.repository.requestConnection(handle)
    else ApiResult.Failure(ErrorKind.NOT_FOUND)
    when (result) {
        is ApiResult.Success -> {
            viewModel._uiState.update { it.copy(isBusy = false, person = result.data, notFound = false, failure = null) }
            // The returned profile's id is used, so this also works when the lookup was by handle.
            viewModel.loadMoments(result.data.publicId)
        }
        is ApiResult.Failure -> if (result.error == ErrorKind.NOT_FOUND)
            viewModel._uiState.update { it.copy(isBusy = false, person = null, notFound = true) }
        else viewModel.showFailure(result)
    }
}
