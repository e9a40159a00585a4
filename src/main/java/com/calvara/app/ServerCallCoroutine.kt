/*
 * Hands the refresh token to sessionEnder.refreshOrSignOut and suspends until it finishes.
 */
package com.calvara.app

class ServerCallCoroutine internal constructor(private val appContainer: AppContainer) {

    suspend operator fun invoke(refreshToken: String) {
        appContainer.sessionEnder.refreshOrSignOut(refreshToken)
    }
}
