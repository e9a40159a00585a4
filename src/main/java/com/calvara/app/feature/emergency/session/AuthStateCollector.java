/*
 * Reacts to each AuthSession value, where null means no session. It records the signed-in user's
 * id on the manager. When the session is gone or the user differs and the sync job's N() returns
 * true, it replaces the published recorder state. It then passes the unit value to the sync
 * trigger through k in every case.
 */
package com.calvara.app.feature.emergency.session;

import com.calvara.app.feature.auth.domain.AuthSession;
import com.calvara.app.feature.auth.domain.AuthUser;

import n8.d1_2;

import p8.v_2;

import q8.h0_2;
import q8.t0_2;

final class AuthStateCollector<T> implements q8.h_2 {
   final EmergencySessionManager this$0;

   public AuthStateCollector(EmergencySessionManager manager) {
      this$0 = manager;
   }

   @Override
   public final Object c(Object value, u7.d_2 continuation) {
      AuthSession session = (AuthSession) value;
      // Read before setLastUserId overwrites it, so the comparison below still sees the previous
      // id.
      Long previousUserId = EmergencySessionManager.getLastUserId(this$0);
      EmergencySessionManager manager = this$0;
      AuthUser user;
      Long userId;
      if (session != null && (user = session.getUser()) != null) {
         long id = user.getId();
         userId = new Long(id);
      } else {
         userId = null;
      }
      EmergencySessionManager.setLastUserId(manager, userId);
      // A change needs both ids known and different: previous 5 and new 7 gives 1, while previous
      // null at a first sign-in gives 0.
      int userChanged = previousUserId != null && session != null && userId != null && userId.longValue() != previousUserId.longValue() ? 1 : 0;
      // Reset the recorder state when the user signs out or another user signs in while the job runs.
      if ((session == null || userChanged != 0) && ((d1_2) EmergencySessionManager.getSyncJob(this$0)).N()) {
         h0_2 flow = EmergencySessionManager.getMutableState(this$0);
         SosRecorderState state = new SosRecorderState(null, null, 30);
         t0_2 stateFlow = (t0_2) flow;
         stateFlow.j(null, state);
      }
      v_2 trigger = EmergencySessionManager.getSyncTrigger(this$0);
      q7.n_2 unit = q7.n_2.a;
      trigger.k(unit);
      return unit;
   }
}
