package com.calvara.app.feature.replies.data

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Remote endpoints for replies and conversations. Each {id} segment is filled from the parameter
 * annotated with that same name.
 */
internal interface RepliesApi {

    @POST("api/conversations/{id}/end")
    suspend fun endConversation(@Path("id") id: String)

    @GET("api/conversations/{id}")
    suspend fun fetchConversation(@Path("id") id: String): ConversationDto

    @GET("api/replies")
    suspend fun fetchReplies(): RepliesDto

    @GET("api/replies/marker")
    suspend fun getMarker(): MarkerDto

    @PUT("api/replies/opened")
    suspend fun markRepliesOpened()

    @POST("api/conversations/{id}/messages")
    suspend fun sendMessage(@Path("id") id: String, @Body messageBodyDto: MessageBodyDto): MessageDto

    /**
     * settings and updateSettings share api/social-settings and differ only by annotation. The
     * update sends the whole SettingsDto.
     */
    @GET("api/social-settings")
    suspend fun settings(): SettingsDto

    /**
     * Posts to a moment's path but yields a ConversationDto, the same type that fetchConversation
     * returns.
     */
    @POST("api/moments/{id}/private-replies")
    suspend fun startReply(@Path("id") id: String, @Body messageBodyDto: MessageBodyDto): ConversationDto

    @PUT("api/social-settings")
    suspend fun updateSettings(@Body settingsDto: SettingsDto): SettingsDto
}
