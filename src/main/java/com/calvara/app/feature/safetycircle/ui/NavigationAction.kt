package com.calvara.app.feature.safetycircle.ui

import com.calvara.app.AppContainer
import com.calvara.app.appContainer

class NavigationAction(
    val kind: Int,
    val target: Any
) : Function0<Any> {
    /**
     * The kind fixes the expected type of target, and a mismatch throws ClassCastException. Any
     * kind other than 0 to 2 treats target as AppContainer.
     */
    override fun invoke() = when (kind) {
        0 -> AlertViewModel.factory((target as CircleSosFragment).appContainer())
        1 -> RequestsViewModel.factory((target as CirclesFragment).appContainer())
        2 -> (target as RequestsViewModel).runOnAccepted()
        else -> (target as AppContainer).notificationAsk.markAsked()
    }
}
