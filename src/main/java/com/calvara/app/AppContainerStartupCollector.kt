/*
 * Wraps the stored sessions in SessionIdentityFlow, passes the result through q8.j_2.h and
 * collects it with SessionIdentityCollector.
 */
package com.calvara.app

private class AppContainerStartupCollector(private val container: AppContainer) {
    suspend fun run() {
        q8.j_2.h(SessionIdentityFlow(container.sessionStorage.sessions()))
            .collect(SessionIdentityCollector(container))
    }
}
