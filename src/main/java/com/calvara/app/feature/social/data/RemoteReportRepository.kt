package com.calvara.app.feature.social.data

import com.calvara.app.core.network.ApiClient
import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.network.ErrorKind
import com.calvara.app.feature.moments.data.remote.uuid
import com.calvara.app.feature.social.data.remote.ReportApi
import com.calvara.app.feature.social.data.remote.ReportRequestDto
import domain.AboutMeReport
import domain.ModerationApi
import domain.ModerationStanding
import app.community2.MyReport
import app.community2.ReportReason2
import app.community2.ReportTarget
import domain.StaffTarget

/** [ModerationApi] backed by the remote [ReportApi]. */
class RemoteReportRepository(
    private val api: ReportApi,
    private val handler: ApiClient,
) : ModerationApi
{
    // Every call here passes false as the retryWithAdjustment argument of executeWithRetry.
    override suspend fun standing(): ApiResult<ModerationStanding> = handler.executeWithRetry({ api.standing().toDomain() }, false)

    override suspend fun myReports(): ApiResult<List<MyReport>> =
        handler.executeWithRetry({ api.mine().mapNotNull { it.toDomain() } }, false)

    override suspend fun report(
        target: ReportTarget,
        targetId: String,
        reason: ReportReason2,
        note: String?,
    ): ApiResult<Unit> =
        handler
            .executeWithRetry(
                {
                    // Target and reason go over the wire as enum constant names, so renaming a
                    // constant changes the value sent.
                    api.report(
                        ReportRequestDto(
                            targetType = target.name,
                            targetId = targetId,
                            reason = reason.name,
                            // The free-text note is only sent for OTHER and only when not blank.
                            note = note?.trim()?.takeIf { reason == ReportReason2.OTHER && it.isNotEmpty() },
                        ),
                    )
                    // Yields Unit so the result is ApiResult<Unit> whatever api.report returns.
                    Unit
                },
                retryWithAdjustment = false,
            )

    override suspend fun fetchTarget(target: ReportTarget, targetId: String): ApiResult<StaffTarget?> =
        handler.executeWithRetry({ AskCheckReviewLambda(this, target, targetId)() }, false)

    override suspend fun aboutMe(publicId: String): ApiResult<AboutMeReport?> {
        // Ids that are not UUIDs are reported as not found without a request.
        val id = publicId.uuid() ?: return ApiResult.Failure(ErrorKind.NOT_FOUND)
        // The parsed id, not the raw publicId string, is passed on.
        return handler.executeWithRetry({ AboutMeLambda(this, id)() }, false)
    }

    // Unlike aboutMe, publicId is passed through without a UUID check.
    override suspend fun appeal(publicId: String): ApiResult<Unit> = handler.executeWithRetry({ AppealLambda(this, publicId)() }, false)
}
