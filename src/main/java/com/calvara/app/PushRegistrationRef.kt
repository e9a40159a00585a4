package com.calvara.app

import com.calvara.app.core.push.PushRepository

private class PushRegistrationRef(private val repository: PushRepository) : suspend (String, String) -> Any? {
    /**
     * Adapts registerToken to a suspend function value; arguments pass through unchanged.
     */
    override suspend fun invoke(token: String, platform: String): Any? = repository.registerToken(token, platform)
}
