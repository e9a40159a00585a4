package com.calvara.app

import androidx.lifecycle.i
import kotlinx.coroutines.CoroutineScope

private class StartBannersCollector(
    private val activity: MainActivity,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is unused; the work is handed off with the activity.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        i(activity, BannerCollectCoroutine(activity))
    }
}
