/*
 * Collects ageGate.required into a ForegroundRefreshCollector, suspending as long as that flow
 * keeps emitting.
 */
package com.calvara.app

import kotlinx.coroutines.CoroutineScope

class BannerCollectCoroutine internal constructor(private val activity: MainActivity) {

    suspend operator fun invoke(scope: CoroutineScope) {
        this.activity.appContainer().ageGate.required.collect(ForegroundRefreshCollector(this.activity))
    }
}
