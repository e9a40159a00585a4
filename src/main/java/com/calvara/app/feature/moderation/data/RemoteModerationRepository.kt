/*
 * Loads moderation access with one API call inside handler.executeWithRetry and maps it to the
 * domain type.
 */
package com.calvara.app.feature.moderation.data

import app.moderation.ModerationAccess
import com.calvara.app.core.network.ApiResult
import app.moderation.ModerationRepository
import com.calvara.app.core.network.ApiClient
import com.calvara.app.feature.moderation.data.remote.ModerationApi

/** Remote [ModerationRepository]: loads the moderation access from the server. */
internal class RemoteModerationRepository(
    private val api: ModerationApi,
    private val handler: ApiClient,
) : ModerationRepository {
    override suspend fun access(): ApiResult<ModerationAccess> = handler.executeWithRetry({
        api.access().toDomain()
    }, false)
}
