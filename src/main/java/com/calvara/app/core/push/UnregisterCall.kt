/*
 * A suspend function object that calls registerDevice on the repository's api.
 */
package com.calvara.app.core.push

internal class UnregisterCall(private val repository: PushRepository) : suspend () -> Unit {

    override suspend fun invoke() {
        repository.api.registerDevice()
    }
}
