/*
 * True only when moderation access succeeds with data allowing moderation or administration; any
 * failure gives false.
 */
package com.calvara.app.feature.settings.ui

import com.calvara.app.AppContainer
import com.calvara.app.core.network.ApiResult

suspend fun isStaffCoroutine(container: AppContainer): Boolean =
    (container.moderationRepository.access() as? ApiResult.Success)?.data?.let { it.canModerate || it.canAdminister } == true
