/*
 * Suspends until the push enabled flow emits, then returns that first value.
 */
package com.calvara.app

import kotlinx.coroutines.flow.first

private class PushRendererCollector(
    private val container: AppContainer,
) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? = container.pushPreferences.enabledFlow().first()
}
