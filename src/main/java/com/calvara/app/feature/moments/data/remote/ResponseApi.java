/*
 * Retrofit suspend endpoints for responding to a moment: same, say-more and in are each set by a
 * PUT and cleared by a DELETE on one path, plus adding text, calling the moment off and managing
 * its people by ref.
 */
package com.calvara.app.feature.moments.data.remote;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface ResponseApi {

    @PUT("api/moments/{id}/same")
    Object same(@Path("id") String str, Continuation<? super MomentDto> continuation);

    @DELETE("api/moments/{id}/same")
    Object notSame(@Path("id") String str, Continuation<? super MomentDto> continuation);

    @PUT("api/moments/{id}/say-more")
    Object sayMore(@Path("id") String str, Continuation<? super MomentDto> continuation);

    @DELETE("api/moments/{id}/say-more")
    Object noSayMore(@Path("id") String str, Continuation<? super MomentDto> continuation);

    @PUT("api/moments/{id}/in")
    Object askIn(@Path("id") String str, Continuation<? super MomentDto> continuation);

    /**
     * Unlike the other clears, leaving returns Unit, so the caller gets no updated MomentDto from
     * this response.
     */
    @DELETE("api/moments/{id}/in")
    Object leave(@Path("id") String str, Continuation<? super Unit> continuation);

    /**
     * The text goes in a TextBodyDto request body, while the moment id stays in the path.
     */
    @POST("api/moments/{id}/more")
    Object addMore(@Path("id") String str, @Body TextBodyDto textBodyDto, Continuation<? super MomentDto> continuation);

    @POST("api/moments/{id}/call-off")
    Object callOff(@Path("id") String str, Continuation<? super MomentDto> continuation);

    @GET("api/moments/{id}/people")
    Object people(@Path("id") String str, Continuation<? super PeopleDto> continuation);

    /**
     * Each people call takes the moment id and a person ref as path segments and returns a fresh
     * PeopleDto.
     */
    @POST("api/moments/{id}/people/{ref}/add")
    Object add(@Path("id") String str, @Path("ref") String str2, Continuation<? super PeopleDto> continuation);

    @POST("api/moments/{id}/people/{ref}/set-aside")
    Object setAside(@Path("id") String str, @Path("ref") String str2, Continuation<? super PeopleDto> continuation);

    /**
     * bringBack undoes setAside by sending a DELETE to the same set-aside path, while remove
     * deletes the ref's own path.
     */
    @DELETE("api/moments/{id}/people/{ref}/set-aside")
    Object bringBack(@Path("id") String str, @Path("ref") String str2, Continuation<? super PeopleDto> continuation);

    @DELETE("api/moments/{id}/people/{ref}")
    Object remove(@Path("id") String str, @Path("ref") String str2, Continuation<? super PeopleDto> continuation);
}
