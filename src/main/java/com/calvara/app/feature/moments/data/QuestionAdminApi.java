/*
 * Retrofit suspend endpoints for question administration: list all questions, create one from a
 * QuestionRequestDto, and delete one by id, where the Unit type means no response body is read.
 */
package com.calvara.app.feature.moments.data;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface QuestionAdminApi {

    @GET("api/admin/questions")
    Object listQuestions(Continuation<? super List<QuestionAdminDto>> continuation);

    @POST("api/admin/questions")
    Object createQuestion(@Body QuestionRequestDto questionRequestDto, Continuation<? super QuestionAdminDto> continuation);

    @DELETE("api/admin/questions/{id}")
    Object delete(@Path("id") String str, Continuation<? super Unit> continuation);
}
