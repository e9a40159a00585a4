/*
 * Passes the moment id and flag straight to the service's setSame.
 */
package com.calvara.app.feature.moments.ui

internal suspend fun MomentViewModelOnSameSuspend(viewModel: MomentViewModel, string: String, boolean: Boolean) =
    viewModel.service.setSame(string, boolean)
