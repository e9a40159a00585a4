package com.calvara.app.feature.moderation.data.remote

import app.moderation.ModerationReason
import java.time.LocalDate
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit suspend endpoints for moderator content cases and appeals.
 */
internal interface ContentModerationApi {

    @GET("api/moderation/content-cases")
    suspend fun cases(@Query("status") status: String): List<ContentCaseSummaryDto>

    @GET("api/moderation/content-cases/{id}")
    suspend fun caseDetail(@Path("id") id: String): ContentCaseDetailDto

    /**
     * Posting an action returns the updated case detail, so the caller can refresh from the
     * response without a second fetch.
     */
    @POST("api/moderation/content-cases/{id}/actions")
    suspend fun act(@Path("id") id: String, @Body body: ContentActionDto): ContentCaseDetailDto

    @GET("api/moderation/content-appeals")
    suspend fun appeals(): List<ContentAppealDto>

    @POST("api/moderation/content-appeals/{id}/decision")
    suspend fun decide(@Path("id") id: String, @Body body: AppealDecisionDto): ContentAppealDto
}

/** Closed moderation sets. */
internal val OPENED_BY = setOf("REPORTS", "SYSTEM", "AUTHOR_REQUEST", "ABOUT_ME")

/**
 * The full top-reason vocabulary: every reason code plus the extra source codes
 * ABOUT_ME, NEW_MEMBER_PHOTO and AWAITING_CHECK.
 */
internal val REASON_CODES = (
    ModerationReason.entries.map(Enum<*>::name).toSet() +
        setOf("ABOUT_ME", "NEW_MEMBER_PHOTO", "AWAITING_CHECK")
    )
/**
 * Whole-string match of 1 to 40 uppercase letters, digits or underscores: "TEEN_SAFETY_2" passes,
 * while lowercase, empty or 41-character values fail.
 */
internal val PROGRAMME = Regex("^[A-Z0-9_]{1,40}$")
/** The automated-scan categories. */
internal val CHECK_CATEGORIES =
    setOf("PROFANITY", "HARASSMENT", "SEXUAL_HARASSMENT", "HATE", "THREAT", "DOXXING", "SPAM")

/** Decodes a vocabulary [code] against the domain enum [E], or null when off-set. */
private inline fun <reified E : Enum<E>> codeOf(code: String?): E? =
    enumValues<E>().firstOrNull { it.name == code }

/** ISO-8601 `YYYY-MM-DD` to a [LocalDate], or null when absent/malformed, a safe drop. */
internal fun dateOf(value: String?): LocalDate? =
    value?.let { runCatching { LocalDate.parse(it) }.getOrNull() }
