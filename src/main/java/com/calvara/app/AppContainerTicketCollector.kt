/*
 * Passes every push router state to PushStateCollector for this container.
 */
package com.calvara.app

private class AppContainerTicketCollector(private val container: AppContainer) {
    suspend fun run() {
        container.pushRouter.states().collect(PushStateCollector(container))
    }
}
