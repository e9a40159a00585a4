package com.calvara.app.feature.moments.ui

// Adds the given text to the moment referenced by ref.
internal class AddMomentCoroutine(private val viewModel: MomentViewModel, private val ref: String) {
    /**
     * Text goes first, then ref. The service's result is returned unchanged.
     */
    suspend operator fun invoke(text: String) = viewModel.service.add(text, ref)
}
