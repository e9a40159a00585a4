package com.calvara.app.feature.emergency.domain;

import java.time.Instant;

import com.calvara.app.core.network.ApiResult;
import confirmation.AccountConfirmation;
import java.util.List;
import kotlin.coroutines.Continuation;

public interface EmergencySyncRepository {
   Object handleEvent(SosRecordRequest request, Continuation<? super ApiResult<EmergencyEvent>> continuation);

   Object loadState(Continuation<? super ApiResult<List<EmergencyEvent>>> continuation);

   /**
    * Start (which cancels) and resolve share one signature of id, confirmation and instant, so
    * calling the wrong one still compiles.
    */
   Object resolveEmergency(long emergencyId, AccountConfirmation confirmation, Instant at, Continuation<? super ApiResult<EmergencyEvent>> continuation);

   Object startEmergency(long emergencyId, AccountConfirmation confirmation, Instant at, Continuation<? super ApiResult<EmergencyEvent>> continuation);
}
