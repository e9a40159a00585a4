/*
 * g receives the current EmergencyLocationState and returns the new one built by a static helper
 * of EmergencyLocationSharing. The helper is fixed by the kind given at construction.
 */
package com.calvara.app.feature.emergency.location;

// Applies one of three state transforms of the sharing, selected by kind.
public final class EmergencyLocationDispatcher implements d8.l_2 {
   public final int kind;
   public final EmergencyLocationSharing sharing;

   public EmergencyLocationDispatcher(EmergencyLocationSharing sharing, int kind) {
      this.kind = kind;
      this.sharing = sharing;
   }

   @Override
   public final Object g(Object state) {
      switch (this.kind) {
         case 0:
            return EmergencyLocationSharing.withPendingCountUpdate(this.sharing, (EmergencyLocationState)state);
         case 1:
            return EmergencyLocationSharing.withPendingCount(this.sharing, (EmergencyLocationState)state);
         // Any kind other than 0 or 1, negative codes included, lands here, so only 0 and 1 select
         // the pending-count helpers.
         default:
            return EmergencyLocationSharing.withLastUpdated(this.sharing, (EmergencyLocationState)state);
      }
   }
}
