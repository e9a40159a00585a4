/*
 * Retrofit suspend endpoints for safety-alert settings: read them, change the choice with a PUT
 * body, trigger a test send that also returns settings, and fetch the alerts of one emergency.
 */
package com.calvara.app.feature.circlealert.data.remote;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface SafetyAlertApi {
   @PUT("api/safety-alerts")
   Object choose(@Body AlertChoiceDto body, Continuation<? super AlertSettingsDto> continuation);

   /**
    * The id fills the {id} path segment, so each call covers a single emergency.
    */
   @GET("api/emergencies/{id}/alerts")
   Object forEmergency(@Path("id") long id, Continuation<? super EmergencyAlertsDto> continuation);

   @GET("api/safety-alerts")
   Object settings(Continuation<? super AlertSettingsDto> continuation);

   @POST("api/safety-alerts/test")
   Object test(Continuation<? super AlertSettingsDto> continuation);
}
