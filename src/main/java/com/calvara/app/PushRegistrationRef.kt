/*
 * Forwards a token and platform string to PushRepository.register and returns its ApiResult
 * unchanged.
 */
package com.calvara.app

import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.push.PushRepository

internal class PushRegistrationRef(private val repository: PushRepository) : suspend (String, String) -> ApiResult<Unit> {
    override suspend fun invoke(token: String, platform: String): ApiResult<Unit> = repository.register(token, platform)
}
