package app.community2

import com.calvara.app.core.network.ApiResult

/**
 * Reports, automatic-check reviews, "about me" requests, appeals and the own social standing.
 */
interface ModerationApi2 {
    suspend fun loadReports(): ApiResult<List<MyReport>>

    suspend fun fetchTarget(target: ReportTarget, id: String): ApiResult<Unit>

    suspend fun createReport(target: ReportTarget, id: String, reason: ReportReason2, details: String?): ApiResult<Unit>

    suspend fun aboutMe(id: String): ApiResult<Unit>

    suspend fun appeal(id: String): ApiResult<Unit>

    suspend fun submit(): ApiResult<SocialStanding>
}
