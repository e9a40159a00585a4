/*
 * Coroutine body that prepares the container's riseRetirement store; the passed scope is unused.
 */
package com.calvara.app

import kotlinx.coroutines.CoroutineScope

private class ContainerInitializer(
    private val container: AppContainer,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        container.riseRetirement.prepare()
    }
}
