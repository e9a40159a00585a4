package com.calvara.app.feature.social.data

import com.calvara.app.core.network.ApiClient
import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.network.ErrorKind
import com.calvara.app.feature.moments.data.remote.MomentDtosKt
import com.calvara.app.feature.social.data.remote.ReportApi
import com.calvara.app.feature.social.data.remote.ReportRequestDto
import com.calvara.app.feature.social.data.remote.ReviewRequestDto
import app.community2.ModerationApi2
import app.community2.MyReport
import app.community2.ReportReason2
import app.community2.ReportTarget
import app.community2.SocialStanding

/** [ModerationApi2] backed by the remote [ReportApi]. */
internal class RemoteReportRepository(
    private val api: ReportApi,
    private val handler: ApiClient,
) : ModerationApi2
{
    // Every call here passes false as the allowRefresh argument of executeWithRetry.
    override suspend fun submit(): ApiResult<SocialStanding> = handler.executeWithRetry({ api.standing().toDomain() }, false)

    override suspend fun loadReports(): ApiResult<List<MyReport>> =
        handler.executeWithRetry({ api.mine().mapNotNull { it.toDomain() } }, false)

    override suspend fun createReport(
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
                            targetKind = target.name,
                            targetId = targetId,
                            reason = reason.name,
                            // The free-text note is only sent for OTHER and only when not blank.
                            note = note?.trim()?.takeIf { reason == ReportReason2.OTHER && it.isNotEmpty() },
                        ),
                    )
                    // Yields Unit so the result is ApiResult<Unit> whatever api.report returns.
                    Unit
                },
                allowRefresh = false,
            )

    /** Asks for a person to review an automatic check on the target. */
    override suspend fun fetchTarget(target: ReportTarget, targetId: String): ApiResult<Unit> =
        handler.executeWithRetry({ api.reviewCheck(ReviewRequestDto(target.name, targetId)); Unit }, false)

    override suspend fun aboutMe(publicId: String): ApiResult<Unit> {
        // Ids that are not UUIDs are reported as not found without a request.
        val id = MomentDtosKt.uuid(publicId) ?: return ApiResult.Failure(ErrorKind.NOT_FOUND)
        // The parsed id, not the raw publicId string, is passed on.
        return handler.executeWithRetry({ api.aboutMe(id); Unit }, false)
    }

    // Unlike aboutMe, publicId is passed through without a UUID check.
    override suspend fun appeal(publicId: String): ApiResult<Unit> = handler.executeWithRetry({ api.appeal(publicId); Unit }, false)
}
