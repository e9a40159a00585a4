/*
 * Calls refreshActiveSessions on the container for each received value; the value itself is
 * ignored.
 */
package com.calvara.app

internal class AuthRepositoryCollector(
    private val container: AppContainer,
) : suspend (Long) -> Unit {
    override suspend fun invoke(value: Long) {
        container.refreshActiveSessions()
    }
}
