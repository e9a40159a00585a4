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
            // ADD passes a coroutine object, while the aside actions pass lambdas that receive the
            // moment id.
            ResponseAction.ADD -> viewModel.performAction(AddMomentCoroutine(viewModel, ref))
            ResponseAction.SET_ASIDE -> viewModel.performAction { viewModel.drop(it, ref, true) }
            ResponseAction.BRING_BACK -> viewModel.performAction { viewModel.drop(it, ref, false) }
            // onRemove(ref) is called at tap time, and its result is what performAction gets.
            ResponseAction.REMOVE -> viewModel.performAction(viewModel.onRemove(ref))
        }
    }
}
