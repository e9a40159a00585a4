/*
 * Reads the first session emitted and returns its user id, or null if absent.
 */
package com.calvara.app

import kotlinx.coroutines.flow.first

private class SafeWalkSessionLoader(private val container: AppContainer) : suspend () -> Long? {
    override suspend fun invoke(): Long? = container.sessionStorage.sessionFlow().first()?.user?.id
}
