/*
 * Returns the first value of the push route flow, suspending until one arrives.
 */
package com.calvara.app

import kotlinx.coroutines.flow.first

private class PushRouterCollector(
    private val container: AppContainer,
) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? = container.pushPreferences.routeFlow().first()
}
