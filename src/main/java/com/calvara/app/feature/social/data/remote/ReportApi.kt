package com.calvara.app.feature.social.data.remote

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/** Retrofit endpoints for reports, reviews, standing and appeals. */
internal interface ReportApi {
    @POST("api/reports")
    suspend fun report(@Body request: ReportRequestDto): ReportReceivedDto

    @GET("api/reports/mine")
    suspend fun mine(): List<MyReportDto>

    @POST("api/content-checks/review")
    suspend fun reviewCheck(@Body request: ReviewRequestDto): ReportReceivedDto

    /**
     * The {id} segment is filled from momentId.
     */
    @POST("api/moments/{id}/about-me")
    suspend fun aboutMe(@Path("id") momentId: String): ReportReceivedDto

    @GET("api/social-standing")
    suspend fun standing(): StandingDto

    /**
     * The {id} segment here is a decision's actionId, not a report id.
     */
    @POST("api/social-standing/decisions/{id}/appeal")
    suspend fun appeal(@Path("id") actionId: String): ReportReceivedDto
}
