/*
 * States location sharing can be in, from off and permission or setting problems through searching
 * to available or unavailable.
 */
package com.calvara.app.feature.emergency.location;

public enum LocationSharingStatus {
   OFF,
   PERMISSION_NEEDED,
   LOCATION_DISABLED,
   SEARCHING,
   AVAILABLE,
   UNAVAILABLE,
   SERVICES_UNAVAILABLE,
   ;

   private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
