/*
 * Calls the container's socialRepository.listBlocked once and returns true only for a Success
 * whose data is null.
 */
package com.calvara.app.feature.auth.ui

import com.calvara.app.AppContainer
import com.calvara.app.core.network.ApiResult

internal class FactoryContainerCheck(private val container: AppContainer) {
    suspend operator fun invoke(): Boolean {
        val result = container.socialRepository.listBlocked()
        return result is ApiResult.Success && result.data == null
    }
}
