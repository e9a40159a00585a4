package com.calvara.app.feature.moments.data

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Admin question endpoints. Creating returns the stored QuestionAdminDto, while delete returns
 * Unit, so nothing about the removed question comes back.
 */
interface QuestionAdminApi {

    @GET("api/admin/questions")
    suspend fun listQuestions(): List<QuestionAdminDto>

    @POST("api/admin/questions")
    suspend fun createQuestion(@Body questionRequestDto: QuestionRequestDto): QuestionAdminDto

    @DELETE("api/admin/questions/{id}")
    suspend fun delete(@Path("id") id: String)
}
