package com.calvara.app.feature.safetycircle.data;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import java.util.List;

/**
 * This is a Retrofit service. Each method is a suspend call, with Retrofit supplying the trailing
 * Continuation. Path values fill the {id} or {emergencyId} segment. The paths have no leading
 * slash, so they resolve against the base URL's path.
 */
public interface CircleApi {
    /** GET /api/circle/in — circles you belong to. */
    @GET("api/circle/in")
    Object getCircles(Continuation<? super List<CircleRequestDto>> continuation);

    /** GET /api/circle/requests — circle requests. */
    @GET("api/circle/requests")
    Object getRequests(Continuation<? super List<CircleRequestDto>> continuation);

    /** POST /api/circle/requests/{id}/accept — accept a request. */
    @POST("api/circle/requests/{id}/accept")
    Object accept(@Path(value = "id") String id, Continuation<? super Unit> continuation);

    /** POST /api/circle/requests/{id}/decline — decline (optionally never ask again). */
    @POST("api/circle/requests/{id}/decline")
    Object declineRequest(@Path(value = "id") String id, @Body DeclineRequestDto requestDto, Continuation<? super Unit> continuation);

    /** DELETE /api/circle/in/{id} — leave a circle you're part of. */
    @DELETE("api/circle/in/{id}")
    Object leave(@Path(value = "id") String id, Continuation<? super Unit> continuation);

    /** GET /api/circle/alerts/{emergencyId} — fetch the alert for a specific emergency. */
    @GET("api/circle/alerts/{emergencyId}")
    Object getAlerts(@Path(value = "emergencyId") long emergencyId, Continuation<? super CircleSosDto> continuation);
}
