package com.calvara.app.feature.moments.data.remote

import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit suspend endpoints for moments and their photo media.
 */
internal interface MomentApi {

    /**
     * Every upload sends the fixed header X-IRL-Upload with the value long, and anything that
     * reads it must match that exact text.
     */
    @POST("api/moments/media")
    @Headers("X-IRL-Upload: long")
    suspend fun uploadPhoto(@Body photoRequestBody: RequestBody): UploadedPhotoDto

    @DELETE("api/moments/media/{id}")
    suspend fun discardPhoto(@Path("id") id: String)

    /**
     * Either query value may be null, and Retrofit then leaves that parameter out of the URL.
     */
    @GET("api/moments/today")
    suspend fun today(@Query("people") people: String?, @Query("cursor") cursor: String?): TodayDto

    @GET("api/moments/mine")
    suspend fun mine(): MineDto

    @GET("api/profiles/{id}/moments")
    suspend fun ofProfile(@Path("id") id: String): ProfileMomentsDto

    @GET("api/moments/{id}")
    suspend fun moment(@Path("id") id: String): MomentDto

    /**
     * Keep and unkeep share one path: PUT sets the kept state and DELETE clears it. Only PUT
     * returns the moment.
     */
    @PUT("api/moments/{id}/kept")
    suspend fun keep(@Path("id") id: String): MomentDto

    @DELETE("api/moments/{id}/kept")
    suspend fun unkeep(@Path("id") id: String)

    @POST("api/moments")
    suspend fun share(@Body momentRequestDto: MomentRequestDto): MomentDto

    @DELETE("api/moments/{id}")
    suspend fun delete(@Path("id") id: String)
}
