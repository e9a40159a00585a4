/*
 * Lets a `Boolean` flow be collected into one activity; the adapter holds that activity reference
 * for as long as the collector itself is kept.
 */
package com.calvara.app

import kotlinx.coroutines.flow.FlowCollector

/** Forwards each collected value to [MainActivity.showRepliesDot]. */
internal class RepliesDotFunctionAdapter(private val activity: MainActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        activity.showRepliesDot(value)
    }
}
