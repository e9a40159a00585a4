/*
 * Returns the ApiResult of ignoreRequest for publicId, changing no UI state.
 */
package com.calvara.app.feature.social.ui

internal suspend fun personProfileConnectCoroutine(viewModel: PersonProfileViewModel, publicId: String) =
        viewModel.repository.ignoreRequest(publicId)
