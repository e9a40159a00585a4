/*
 * Retrofit endpoints for moderation content cases and appeals. Each method is a Kotlin suspend
 * function, so from Java it takes a Continuation and returns Object. Case detail and case actions
 * share the {id} path and both yield a ContentCaseDetailDto, so an action's response has the same
 * shape as a detail fetch.
 */
package com.calvara.app.feature.moderation.data.remote;

import java.util.List;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ContentModerationApi {

    @GET("api/moderation/content-cases")
    Object cases(@Query("status") String str, Continuation<? super List<ContentCaseSummaryDto>> continuation);

    @GET("api/moderation/content-cases/{id}")
    Object caseDetail(@Path("id") String str, Continuation<? super ContentCaseDetailDto> continuation);

    @POST("api/moderation/content-cases/{id}/actions")
    Object act(@Path("id") String str, @Body ContentActionDto contentActionDto, Continuation<? super ContentCaseDetailDto> continuation);

    @GET("api/moderation/content-appeals")
    Object appeals(Continuation<? super List<ContentAppealDto>> continuation);

    @POST("api/moderation/content-appeals/{id}/decision")
    Object decide(@Path("id") String str, @Body AppealDecisionDto appealDecisionDto, Continuation<? super ContentAppealDto> continuation);
}
