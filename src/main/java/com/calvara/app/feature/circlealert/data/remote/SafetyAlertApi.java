package com.calvara.app.feature.circlealert.data.remote;

import n9.Body;
import n9.POST;
import n9.GET;
import n9.PUT;
import n9.Path;

/**
 * Every method suspends. Settings, choose and test all return the full alert settings, so any of
 * them can refresh local state.
 */
public interface SafetyAlertApi {
   @PUT("api/safety-alerts")
   Object choose(@Body AlertChoiceDto body, u7.Continuation<? super AlertSettingsDto> continuation);

   /**
    * The emergency id goes into the path, not the body.
    */
   @GET("api/emergencies/{id}/alerts")
   Object forEmergency(@Path("id") long id, u7.Continuation<? super EmergencyAlertsDto> continuation);

   @GET("api/safety-alerts")
   Object settings(u7.Continuation<? super AlertSettingsDto> continuation);

   @POST("api/safety-alerts/test")
   Object test(u7.Continuation<? super AlertSettingsDto> continuation);
}
