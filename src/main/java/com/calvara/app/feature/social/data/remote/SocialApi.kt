package com.calvara.app.feature.social.data.remote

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
 * Retrofit endpoints for profiles, connections, invites, mutes, blocks and age confirmation.
 */
internal interface SocialApi {
    /**
     * Reading and saving share the api/profiles/me path. Both answer with OwnProfileDto, so a save
     * response can refresh the screen.
     */
    @GET("api/profiles/me")
    suspend fun ownProfile(): OwnProfileDto

    @PUT("api/profiles/me")
    suspend fun saveProfile(@Body profile: ProfileRequestDto): OwnProfileDto

    /**
     * Only the photo upload carries the X-IRL-Upload header. The photo itself is the request body.
     */
    @Headers("X-IRL-Upload: long")
    @PUT("api/profiles/me/photo")
    suspend fun uploadPhoto(@Body photo: RequestBody): Map<String, String>

    @DELETE("api/profiles/me/photo")
    suspend fun removePhoto()

    /**
     * Lookup by handle and lookup by id return the same PersonProfileDto shape.
     */
    @GET("api/profiles/by-handle/{handle}")
    suspend fun byHandle(@Path("handle") handle: String): PersonProfileDto

    @GET("api/profiles/{id}")
    suspend fun byId(@Path("id") personId: String): PersonProfileDto

    /**
     * direction is sent as a query value. No other request call takes a filter.
     */
    @GET("api/connections/requests")
    suspend fun requests(@Query("direction") direction: String): List<RequestItemDto>

    @POST("api/connections/requests")
    suspend fun connect(@Body body: PersonTargetDto): ConnectResultDto

    @POST("api/connections/requests/{id}/accept")
    suspend fun accept(@Path("id") requestId: String): ConnectResultDto

    @POST("api/connections/requests/{id}/decline")
    suspend fun decline(@Path("id") requestId: String)

    /**
     * Cancel addresses the request by id alone, while accept and decline add an action segment.
     */
    @DELETE("api/connections/requests/{id}")
    suspend fun cancel(@Path("id") requestId: String)

    @GET("api/connections/invites")
    suspend fun invites(): List<InviteItemDto>

    /**
     * No body is sent. The new invite comes back as NewInviteDto.
     */
    @POST("api/connections/invites")
    suspend fun createInvite(): NewInviteDto

    @POST("api/connections/invites/redeem")
    suspend fun redeem(@Body body: RedeemDto): ConnectResultDto

    @DELETE("api/connections/invites/{id}")
    suspend fun revokeInvite(@Path("id") inviteId: String)

    @GET("api/connections")
    suspend fun connections(): List<PersonSummaryDto>

    /**
     * These ids are person ids, not connection or request ids.
     */
    @DELETE("api/connections/{id}")
    suspend fun removeConnection(@Path("id") personId: String)

    @GET("api/mutes")
    suspend fun muted(): List<PersonSummaryDto>

    @POST("api/mutes")
    suspend fun mute(@Body body: PersonTargetDto)

    @DELETE("api/mutes/{id}")
    suspend fun unmute(@Path("id") personId: String)

    @GET("api/blocks")
    suspend fun blocked(): List<PersonSummaryDto>

    @POST("api/blocks")
    suspend fun block(@Body body: PersonTargetDto)

    @DELETE("api/blocks/{id}")
    suspend fun unblock(@Path("id") personId: String)

    @GET("api/users/me")
    suspend fun me(): AgeStatusDto

    @POST("api/users/me/age-confirmation")
    suspend fun confirmAge(@Body body: AgeConfirmationDto)
}
