package com.calvara.app.feature.moments.ui

/**
 * The argument order flips, so the repository takes text before ref.
 */
private suspend fun MomentViewModelOnRemoveSuspend(viewModel: MomentViewModel, ref: String, text: String) =
    viewModel.repository.remove(text, ref)
