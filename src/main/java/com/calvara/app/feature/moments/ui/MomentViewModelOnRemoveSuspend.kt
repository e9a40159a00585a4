package com.calvara.app.feature.moments.ui

/**
 * The argument order flips, so the service takes text (the moment id) before ref.
 */
internal suspend fun MomentViewModelOnRemoveSuspend(viewModel: MomentViewModel, ref: String, text: String) =
    viewModel.service.remove(text, ref)
