/*
 * Suspend storage contract for emergencies: one active record that can be observed, saved or
 * cleared, plus a separate list of completed endings that can be saved and read back.
 */
package com.calvara.app.feature.emergency.domain;

import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface EmergencyRepository {
   Object observeActive(Continuation<? super ActiveEmergencyRecord> continuation);

   Object save(ActiveEmergencyRecord record, Continuation<? super Unit> continuation);

   Object clear(Continuation<? super Unit> continuation);

   Object saveCompletedEndings(List<ActiveEmergencyRecord> records, Continuation<? super Unit> continuation);

   Object peekCompletedEndings(Continuation<? super List<ActiveEmergencyRecord>> continuation);

   Object clearAll(Continuation<? super Unit> continuation);
}
