/*
 * Serves content-moderation cases and appeals from the server. Each suspend method runs one API
 * call inside handler.executeWithRetry and maps the response DTOs to domain types. List calls drop
 * entries that map to null, while single-object calls throw so that a failed mapping fails the
 * block. The two URL builders only join strings on baseUrl and send no request.
 */
package com.calvara.app.feature.moderation.data

import app.moderation.CaseRepository
import app.moderation.ContentAppeal
import app.moderation.ContentCaseDetail
import app.moderation.ContentCaseSummary
import app.moderation.ModerationAction
import app.moderation.ModerationReason
import com.calvara.app.core.network.ApiClient
import com.calvara.app.core.network.ApiResult
import com.calvara.app.feature.moderation.data.remote.AppealDecisionDto
import com.calvara.app.feature.moderation.data.remote.ContentActionDto
import com.calvara.app.feature.moderation.data.remote.ContentModerationApi

/**
 * Remote [CaseRepository]. [baseUrl] builds the case media and person-photo URLs.
 */
internal class RemoteContentModerationRepository(
    private val api: ContentModerationApi,
    private val handler: ApiClient,
    private val baseUrl: String,
) : CaseRepository {

    override suspend fun openCases(): ApiResult<List<ContentCaseSummary>> = handler.executeWithRetry({
        api.cases("OPEN").mapNotNull { it.toDomain() }
    }, false)

    override suspend fun caseDetail(caseId: String): ApiResult<ContentCaseDetail> = handler.executeWithRetry({
        api.caseDetail(caseId).toDomain() ?: error("unreadable case")
    }, false)

    /**
     * trimEnd drops every trailing slash, so a baseUrl ending in "/" or "//" still joins with
     * exactly one slash. caseId is inserted as is.
     */
    override fun mediaUrl(caseId: String): String =
        baseUrl.trimEnd('/') + "/api/moderation/content-cases/$caseId/media"

    override fun personPhotoUrl(caseId: String): String =
        baseUrl.trimEnd('/') + "/api/moderation/content-cases/$caseId/person-photo"

    override suspend fun act(
        caseId: String,
        action: ModerationAction,
        reason: ModerationReason,
    ): ApiResult<ContentCaseDetail> = handler.executeWithRetry({
        // Enum constant names are the values sent, so renaming a ModerationAction or
        // ModerationReason constant changes the request body.
        api.act(caseId, ContentActionDto(action.name, reason.name)).toDomain() ?: error("unreadable case")
    }, false)

    override suspend fun openAppeals(): ApiResult<List<ContentAppeal>> = handler.executeWithRetry({
        api.appeals().mapNotNull { it.toDomain() }
    }, false)

    override suspend fun decideAppeal(appealId: String, overturn: Boolean): ApiResult<ContentAppeal> = handler.executeWithRetry({
        api.decide(appealId, AppealDecisionDto(if (overturn) "OVERTURNED" else "UPHELD")).toDomain()
            ?: error("unreadable appeal")
    }, false)
}
