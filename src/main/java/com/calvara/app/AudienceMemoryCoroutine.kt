/*
 * Reads the current session once and returns its user id, or null if none.
 */
package com.calvara.app

import kotlinx.coroutines.flow.first

class AudienceMemoryCoroutine internal constructor(private val appContainer: AppContainer) {

    suspend operator fun invoke(): Long? {
        return this.appContainer.sessionStorage.observeSession().first()?.user?.id
    }
}
