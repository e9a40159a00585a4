package com.calvara.app.feature.moments.data.remote

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Most responses are toggles on one path: PUT turns a response on for the moment and DELETE turns
 * it off. Both usually return the updated MomentDto.
 */
internal interface ResponseApi {

    @PUT("api/moments/{id}/same")
    suspend fun same(@Path("id") id: String): MomentDto

    @DELETE("api/moments/{id}/same")
    suspend fun notSame(@Path("id") id: String): MomentDto

    @PUT("api/moments/{id}/say-more")
    suspend fun sayMore(@Path("id") id: String): MomentDto

    @DELETE("api/moments/{id}/say-more")
    suspend fun noSayMore(@Path("id") id: String): MomentDto

    @PUT("api/moments/{id}/in")
    suspend fun askIn(@Path("id") id: String): MomentDto

    /**
     * Unlike the other toggles, leaving returns Unit, so no updated moment comes back afterwards.
     */
    @DELETE("api/moments/{id}/in")
    suspend fun leave(@Path("id") id: String)

    @POST("api/moments/{id}/more")
    suspend fun addMore(@Path("id") id: String, @Body textBodyDto: TextBodyDto): MomentDto

    /**
     * Calling off is a POST with no body and returns the moment in its new state.
     */
    @POST("api/moments/{id}/call-off")
    suspend fun callOff(@Path("id") id: String): MomentDto

    @GET("api/moments/{id}/people")
    suspend fun people(@Path("id") id: String): PeopleDto

    /**
     * ref picks one person within the moment. Adding, setting aside, bringing back and removing
     * all return the refreshed PeopleDto.
     */
    @POST("api/moments/{id}/people/{ref}/add")
    suspend fun add(@Path("id") id: String, @Path("ref") ref: String): PeopleDto

    @POST("api/moments/{id}/people/{ref}/set-aside")
    suspend fun setAside(@Path("id") id: String, @Path("ref") ref: String): PeopleDto

    /**
     * Bringing someone back undoes setAside by deleting that same set-aside path.
     */
    @DELETE("api/moments/{id}/people/{ref}/set-aside")
    suspend fun bringBack(@Path("id") id: String, @Path("ref") ref: String): PeopleDto

    @DELETE("api/moments/{id}/people/{ref}")
    suspend fun remove(@Path("id") id: String, @Path("ref") ref: String): PeopleDto
}
