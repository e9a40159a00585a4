package com.calvara.app.feature.emergency.domain;

import java.time.Instant;

import account.AccountConfirmation;

public interface EmergencySyncRepository {
   Object handleEvent(SosRecordRequest request, u7.Continuation continuation);

   Object loadState(w7.ContinuationImpl continuation);

   /**
    * Start and resolve share one signature of id, confirmation and instant, so calling the wrong
    * one still compiles.
    */
   Object resolveEmergency(long emergencyId, AccountConfirmation confirmation, Instant at, w7.ContinuationImpl continuation);

   Object startEmergency(long emergencyId, AccountConfirmation confirmation, Instant at, w7.ContinuationImpl continuation);

   final class Companion {
   }
}
