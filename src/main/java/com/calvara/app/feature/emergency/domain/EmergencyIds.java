/*
 * Holds the validity check for emergency ids.
 */
package com.calvara.app.feature.emergency.domain;

public final class EmergencyIds {
   public static final EmergencyIds INSTANCE = new EmergencyIds();

   private EmergencyIds() {
   }

   /**
    * Only negative ids count as invalid: -1 is invalid, while 0 and any positive id pass.
    */
   public static final boolean isInvalidId(long id) {
      boolean invalid;
      if (id < (long)0) {
         invalid = true;
      } else {
         invalid = false;
      }

      return invalid;
   }
}
