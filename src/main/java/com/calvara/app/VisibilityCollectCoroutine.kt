/*
 * Each time the app's visible flow emits true, the value goes to a PushRegistrationCollector built
 * with this call's scope; false emissions are skipped.
 */
package com.calvara.app

import com.calvara.app.core.lifecycle.AppVisibilityTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filter

class VisibilityCollectCoroutine internal constructor(private val visibility: AppVisibilityTracker, private val appContainer: AppContainer) {

    suspend operator fun invoke(scope: CoroutineScope) {
        this.visibility.visible.filter { it }.collect(PushRegistrationCollector(scope, this.appContainer))
    }
}
