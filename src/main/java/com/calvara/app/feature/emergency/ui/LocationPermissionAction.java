package com.calvara.app.feature.emergency.ui;

/**
 * $ENTRIES follows declaration order, so reordering changes each constant's position.
 */
public enum LocationPermissionAction {
   ALLOW_LOCATION,
   OPEN_APP_SETTINGS,
   OPEN_LOCATION_SETTINGS;

   private static final x7.a_2 $ENTRIES = new x7.b_2(values());

   LocationPermissionAction() {}
}
