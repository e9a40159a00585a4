package com.calvara.app.feature.moments.ui

/**
 * Both arguments are passed unchanged to setSame, in the same order.
 */
private suspend fun MomentViewModelOnSameSuspend(viewModel: MomentViewModel, string: String, boolean: Boolean) =
    viewModel.repository.setSame(string, boolean)
