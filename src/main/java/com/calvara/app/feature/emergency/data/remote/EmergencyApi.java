/*
 * Retrofit suspend endpoints for an emergency's lifecycle: start one with a POST, upload batches
 * of its locations, end it by cancel or resolve, and list past emergencies.
 */
package com.calvara.app.feature.emergency.data.remote;

import kotlin.coroutines.Continuation;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface EmergencyApi {
   /**
    * Cancel and resolve take the same id and body and differ only in path, so calling the wrong
    * one still compiles.
    */
   @PUT("api/emergencies/{id}/cancel")
   Object cancel(@Path("id") long id, @Body EndEmergencyRequestDto body, Continuation<? super EmergencyEventDto> continuation);

   @GET("api/emergencies")
   Object getHistory(Continuation<? super List<EmergencyEventDto>> continuation);

   @PUT("api/emergencies/{id}/resolve")
   Object resolve(@Path("id") long id, @Body EndEmergencyRequestDto body, Continuation<? super EmergencyEventDto> continuation);

   @POST("api/emergencies")
   Object start(@Body CreateEmergencyRequestDto body, Continuation<? super EmergencyEventDto> continuation);

   @POST("api/emergencies/{id}/locations")
   Object uploadLocations(@Path("id") long id, @Body LocationBatchRequestDto body, Continuation<? super LocationUploadResponseDto> continuation);
}
