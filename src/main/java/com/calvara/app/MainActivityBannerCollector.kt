/*
 * Shows or hides the replies dot for each value of the replies marker's fresh flow.
 */
package com.calvara.app

import kotlinx.coroutines.flow.collect

internal class MainActivityBannerCollector(private val activity: MainActivity) {
    suspend fun run() {
        activity.appContainer.repliesMarker.fresh.collect(activity::setRepliesDotVisible)
    }
}
