package com.calvara.app.feature.circlealert.data.remote

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** Retrofit mapping of the Circle alert endpoints. */
interface CircleAlertApi {

    /** Fetches the emergency context for the given audience. */
    @GET("api/emergencies/{id}/context")
    suspend fun ownerContext(
        @Path("id") emergencyId: Long,
        @Query("audience") audience: String = "OWNER",
    ): OwnerContextDto

    /** Uploads a batch of reports for the emergency. */
    @POST("api/emergencies/{id}/circle-alerts")
    suspend fun reportForEmergency(
        @Path("id") emergencyId: Long,
        @Body body: ReportBatchDto,
    ): UploadResultDto

    /** Requests dial prompts for the emergency. */
    @POST("api/emergencies/{id}/dial-prompts")
    suspend fun dialPrompt(@Path("id") emergencyId: Long)
}
