/*
 * Moderator calls for content cases and appeals. The suspending ones answer with an ApiResult.
 * mediaUrl and personPhotoUrl are plain functions that return a URL string for a case id.
 */
package app.moderation

import com.calvara.app.core.network.ApiResult

/** Content cases and appeals, as moderators see them. */
interface CaseRepository {
    suspend fun openCases(): ApiResult<List<ContentCaseSummary>>

    suspend fun caseDetail(caseId: String): ApiResult<ContentCaseDetail>

    fun mediaUrl(caseId: String): String

    fun personPhotoUrl(caseId: String): String

    /**
     * act answers with the case's ContentCaseDetail. ActionReasons.reasonsFor lists the
     * ModerationReason values each ModerationAction allows; for example, CONTENT_KEEP allows only
     * NO_VIOLATION.
     */
    suspend fun act(caseId: String, action: ModerationAction, reason: ModerationReason): ApiResult<ContentCaseDetail>

    suspend fun openAppeals(): ApiResult<List<ContentAppeal>>

    suspend fun decideAppeal(appealId: String, overturn: Boolean): ApiResult<ContentAppeal>
}
