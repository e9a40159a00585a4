/*
 * Declares the HTTP calls for safety contacts under api/safety-contacts as Retrofit suspend
 * functions: list all, fetch one, create, update and delete. Each method takes a trailing
 * Continuation and returns Object. The caller suspends until the response body is converted to a
 * SafetyContactDto, a list of them, or Unit for delete.
 */
package com.calvara.app.feature.safetycircle.data.remote;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface SafetyContactApi {
    @POST("api/safety-contacts")
    public abstract Object createContact(@Body SafetyContactRequestDto request, Continuation<? super SafetyContactDto> cont);

    /**
     * Delete has no response body to read, so it completes with Unit.
     */
    @DELETE("api/safety-contacts/{id}")
    public abstract Object deleteContact(@Path("id") long id, Continuation<? super Unit> cont);

    @GET("api/safety-contacts/{id}")
    public abstract Object getContact(@Path("id") long id, Continuation<? super SafetyContactDto> cont);

    @GET("api/safety-contacts")
    public abstract Object getContacts(Continuation<? super List<SafetyContactDto>> cont);

    /**
     * The path id selects the record to replace, and the request body carries the new field
     * values.
     */
    @PUT("api/safety-contacts/{id}")
    public abstract Object updateContact(@Path("id") long id, @Body SafetyContactRequestDto request, Continuation<? super SafetyContactDto> cont);
}
