package com.calvara.app.feature.emergency.location;

import java.time.Instant;

import q8.r0_2;

/**
 * Sharing state is observed through getState, and startSharing and stop switch sharing on and off.
 */
public interface EmergencyLocationProvider {
   r0_2 getState();

   void startSharing();

   void stop();

   void updateLocation(long emergencyId, Instant at);
}
