/*
 * Collects the session's user id, skipping repeats, and runs ContainerTickCollector for each
 * change.
 */
package com.calvara.app

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

private class ContainerLaunchCollector(
    private val container: AppContainer,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest cancels a still-running tick when a newer id arrives.
        SessionUserIdFlow(container.sessionStorage.sessionFlow()).distinctUntilChanged()
            .collectLatest(ContainerTickCollector(container))
    }
}
