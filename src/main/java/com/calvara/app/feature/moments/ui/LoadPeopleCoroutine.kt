package com.calvara.app.feature.moments.ui

// Loads the people of a moment and hands the result to the view model.
internal class LoadPeopleCoroutine(private val viewModel: MomentViewModel, private val momentId: String) {
    /**
     * Returns applyPeople's result. The same momentId is used for both calls.
     */
    suspend operator fun invoke() = viewModel.applyPeople(momentId, viewModel.service.loadPeople(momentId))
}
