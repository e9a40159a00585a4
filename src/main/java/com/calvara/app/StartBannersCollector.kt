/*
 * Runs BannerCollectCoroutine for the activity only while it is at least STARTED, pausing whenever
 * the lifecycle drops below that.
 */
package com.calvara.app

import androidx.lifecycle.whenStarted
import kotlinx.coroutines.CoroutineScope

internal class StartBannersCollector(
    private val activity: MainActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.whenStarted { BannerCollectCoroutine(activity)(this) }
    }
}
