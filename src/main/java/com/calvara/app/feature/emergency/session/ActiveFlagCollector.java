/*
 * Handles Boolean values given to c: a true value passes the unit value to the manager's sync
 * trigger through k, false does nothing, and c returns that unit value either way.
 */
package com.calvara.app.feature.emergency.session;

final class ActiveFlagCollector<T> implements q8.h_2 {
   final EmergencySessionManager this$0;

   public ActiveFlagCollector(EmergencySessionManager manager) {
      this$0 = manager;
   }

   @Override
   public final Object c(Object value, u7.d_2 continuation) {
      boolean active = (Boolean) value;
      q7.n_2 unit = q7.n_2.a;
      if (active) {
         EmergencySessionManager.getSyncTrigger(this$0).k(unit);
      }
      return unit;
   }
}
