package com.calvara.app.feature.membership.ui.staff

import com.calvara.app.AppContainer

/**
 * p1 is ignored. Kind 0 builds a DecisionViewModel and kind 1 a StaffActionsViewModel, both from
 * the container's staffRepository.
 */
class StaffInitializerLambda(val kind: Int, val container: Any?) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?) : Any? {
        when (kind) {
            0 -> return DecisionViewModel(
                (container as AppContainer).staffRepository,
            )
            1 -> return StaffActionsViewModel(
                (container as AppContainer).staffRepository,
            )
            else -> { (container as Function0<*>).invoke(); return Unit }
        }
    }
}
