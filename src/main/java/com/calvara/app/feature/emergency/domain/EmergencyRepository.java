package com.calvara.app.feature.emergency.domain;

import java.util.List;

/**
 * All methods suspend and take the caller's continuation instead of returning values directly.
 */
public interface EmergencyRepository {
   Object clearActive(w7.ContinuationImpl continuation);

   Object loadActive(w7.ContinuationImpl continuation);

   Object loadUnsent(w7.ContinuationImpl continuation);

   Object saveEvent(ActiveEmergencyRecord record, w7.ContinuationImpl continuation);

   Object sendLocations(List locations, w7.ContinuationImpl continuation);

   Object syncPending(w7.ContinuationImpl continuation);
}
