package com.calvara.app.feature.moments.ui

import app.moments.PlanPerson

/**
 * Handles personal actions on responders (Add/Set aside/Bring back/Remove).
 */
class MomentActionHandler(private val fragment: MomentFragment) {

    /**
     * Runs [action] for [person]; does nothing when the person has no ref.
     */
    fun handleAction(action: ResponseAction, person: PlanPerson) {
        // A null ref ends here, before the view model is touched.
        val ref = person.ref?: return
        val viewModel = fragment.viewModel
        when (action) {
            // Each write's people list goes through peopleChange, which also clears busy; a success
            // rereads the moment, so its lines and plan chat follow.
            ResponseAction.ADD -> viewModel.performAction { viewModel.peopleChange(it, AddMomentCoroutine(viewModel, ref)::invoke) }
            ResponseAction.SET_ASIDE -> viewModel.performAction { viewModel.peopleChange(it) { id -> viewModel.drop(id, ref, true) } }
            ResponseAction.BRING_BACK -> viewModel.performAction { viewModel.peopleChange(it) { id -> viewModel.drop(id, ref, false) } }
            ResponseAction.REMOVE -> viewModel.performAction { viewModel.peopleChange(it) { id -> MomentViewModelOnRemoveSuspend(viewModel, ref, id) } }
        }
    }
}
