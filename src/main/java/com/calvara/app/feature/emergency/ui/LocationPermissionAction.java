/*
 * Three constants, declared in the order ALLOW_LOCATION, OPEN_APP_SETTINGS,
 * OPEN_LOCATION_SETTINGS.
 */
package com.calvara.app.feature.emergency.ui;

public enum LocationPermissionAction {
   ALLOW_LOCATION,
   OPEN_APP_SETTINGS,
   OPEN_LOCATION_SETTINGS;


   LocationPermissionAction() {}
}
