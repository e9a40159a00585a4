/*
 * A zero-argument function whose kind picks the result: 0 and 1 build view-model factories from a
 * fragment's container, 2 notifies a requests view model, and any other value calls the
 * container's notificationAsk.offer().
 */
package com.calvara.app.feature.safetycircle.ui

import com.calvara.app.AppContainer
import com.calvara.app.appContainer

class NavigationAction(
    val kind: Int,
    val target: Any
) : Function0<Any> {
    override fun invoke() = when (kind) {
        0 -> AlertViewModelFactory((target as CircleSosFragment).appContainer())
        1 -> RequestsViewModelFactory((target as CirclesFragment).appContainer())
        2 -> RequestsViewModel.notifyAccepted(target as RequestsViewModel)
        else -> (target as AppContainer).notificationAsk.offer()
    }
}
