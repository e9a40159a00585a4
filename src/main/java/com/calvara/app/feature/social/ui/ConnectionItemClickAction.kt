/*
 * Builds a click callback that runs cancel, accept or decline on a connection item through the
 * view model's runAction wrapper, chosen by kind.
 */
package com.calvara.app.feature.social.ui

/** Runs the connection action selected by [kind] for [item]. */
class ConnectionItemClickAction(
    val kind: Int,
    val fragment: ConnectionsFragment,
    val item: ConnectionItem,
) : () -> Unit {
    override fun invoke() {
        val vm = fragment.viewModel
        // Kind 0 cancels and 1 accepts; every other value, including negatives, declines.
        when (kind) {
            0 -> vm.runAction { vm.CancelItemSuspend(item) }
            1 -> vm.runAction { vm.AcceptItemSuspend(item) }
            else -> vm.runAction { com.calvara.app.feature.social.ui.DeclineItemSuspend(item) }
        }
    }
}
