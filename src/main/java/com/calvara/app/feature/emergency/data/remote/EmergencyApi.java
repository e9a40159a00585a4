package com.calvara.app.feature.emergency.data.remote;

import java.util.List;

import n9.Body;
import n9.GET;
import n9.POST;
import n9.PUT;
import n9.Path;

public interface EmergencyApi {
   /**
    * Cancel and resolve take the same body and return the updated event. Only the path suffix
    * tells the server how the emergency ended.
    */
   @PUT("api/emergencies/{id}/cancel")
   Object cancel(@Path("id") long id, @Body EndEmergencyRequestDto body, u7.Continuation<? super EmergencyEventDto> continuation);

   @GET("api/emergencies")
   Object getHistory(u7.Continuation<? super List<EmergencyEventDto>> continuation);

   @PUT("api/emergencies/{id}/resolve")
   Object resolve(@Path("id") long id, @Body EndEmergencyRequestDto body, u7.Continuation<? super EmergencyEventDto> continuation);

   @POST("api/emergencies")
   Object start(@Body CreateEmergencyRequestDto body, u7.Continuation<? super EmergencyEventDto> continuation);

   /**
    * Locations go to one emergency by id, and the reply counts what was received and stored.
    */
   @POST("api/emergencies/{id}/locations")
   Object uploadLocations(@Path("id") long id, @Body LocationBatchRequestDto body, u7.Continuation<? super LocationUploadResponseDto> continuation);
}
