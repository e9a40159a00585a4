/*
 * Serves as a suspending callable over a coroutine scope, but ignores the scope argument and ties
 * its work to the fragment's view lifecycle instead.
 */
package com.calvara.app.feature.replies.ui

import androidx.lifecycle.whenStarted
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Refreshes the replies every 30 seconds while the view lifecycle is started. */
internal class ConversationCollectLoop(
    private val fragment: ConversationFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewLifecycleOwner.whenStarted {
            // Never exits by itself; only cancellation of its coroutine ends it.
            while (true) {
                fragment.viewModel.refreshIfStale()
                delay(30_000L)
            }
        }
    }
}
