package com.calvara.app.feature.membership.ui.staff

/**
 * Passes each state on to the fragment's render, for use as the state collector.
 */
internal class DecisionFunctionReference(private val receiver: DecideFragment) : Function1<DecideUiState, Unit> {
    override fun invoke(p1: DecideUiState) {
        receiver.render(p1)
    }
}
