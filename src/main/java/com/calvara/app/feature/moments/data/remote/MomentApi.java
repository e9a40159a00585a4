/*
 * Retrofit suspend endpoints for moments: photo upload and discard, the today feed, the caller's
 * own moments, a profile's moments, a single moment, and keeping, sharing and deleting moments.
 */
package com.calvara.app.feature.moments.data.remote;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import w8.z_2;

public interface MomentApi {

    @POST("api/moments/media")
    @Headers({"X-IRL-Upload: long"})
    Object uploadPhoto(@Body z_2 photoRequestBody, Continuation<? super UploadedPhotoDto> continuation);

    @DELETE("api/moments/media/{id}")
    Object discardPhoto(@Path("id") String str, Continuation<? super Unit> continuation);

    @GET("api/moments/today")
    Object today(@Query("people") String str, @Query("cursor") String str2, Continuation<? super TodayDto> continuation);

    @GET("api/moments/mine")
    Object mine(Continuation<? super MineDto> continuation);

    @GET("api/profiles/{id}/moments")
    Object ofProfile(@Path("id") String str, Continuation<? super ProfileMomentsDto> continuation);

    @GET("api/moments/{id}")
    Object moment(@Path("id") String str, Continuation<? super MomentDto> continuation);

    /**
     * Keep is a PUT and unkeep a DELETE on the same kept path, so repeating either call targets
     * the same resource rather than adding a new one.
     */
    @PUT("api/moments/{id}/kept")
    Object keep(@Path("id") String str, Continuation<? super MomentDto> continuation);

    @DELETE("api/moments/{id}/kept")
    Object unkeep(@Path("id") String str, Continuation<? super Unit> continuation);

    @POST("api/moments")
    Object share(@Body MomentRequestDto momentRequestDto, Continuation<? super MomentDto> continuation);

    @DELETE("api/moments/{id}")
    Object delete(@Path("id") String str, Continuation<? super Unit> continuation);
}
