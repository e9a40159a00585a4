/*
 * Passes every account deletion event from the session ender to AccountDeletedCollector.
 */
package com.calvara.app

internal class AppContainerReplyCollector(private val container: AppContainer) {
    suspend fun run() {
        container.sessionEnder.accountDeletions().collect(AccountDeletedCollector(container))
    }
}
