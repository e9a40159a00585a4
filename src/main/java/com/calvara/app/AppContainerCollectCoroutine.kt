/*
 * Watches the stored session and maps it to its user, null when signed out. Repeats are skipped,
 * and each change goes to AuthSyncCollector.
 */
package com.calvara.app

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class AppContainerCollectCoroutine internal constructor(private val appContainer: AppContainer) {

    suspend operator fun invoke(scope: CoroutineScope) {
        this.appContainer.sessionStorage.observeSession().map { it?.user }.distinctUntilChanged().collect(AuthSyncCollector(this.appContainer))
    }
}
