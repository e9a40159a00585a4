/*
 * Passes the given value to audienceMemory.updateAudience, suspending until it returns.
 */
package com.calvara.app

class AccountDataWiperCoroutine internal constructor(private val appContainer: AppContainer) {

    suspend operator fun invoke(it: Long) {
        this.appContainer.audienceMemory.updateAudience(it)
    }
}
