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

   /**
    * ENTRIES follows declaration order, so reordering the constants reorders it.
    */
   private static final x7.EnumEntries ENTRIES = new x7.EnumEntriesList(values());
}
