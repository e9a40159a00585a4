/*
 * Contract for emergency location sharing: start or stop it, push updates tied to an emergency id
 * and time, and observe state.
 */
package com.calvara.app.feature.emergency.location;

import java.time.Instant;

import kotlinx.coroutines.flow.StateFlow;

public interface EmergencyLocationProvider {
   StateFlow<EmergencyLocationState> getState();

   void startSharing();

   void stop();

   void updateLocation(long emergencyId, Instant at);
}
