/*
 * Six location-permission actions, from NONE through app settings and the precise upgrade steps.
 */
package com.calvara.app.core.location;

public enum LocationPermissionAction {
    NONE,
    ALLOW,
    OPEN_APP_SETTINGS,
    TURN_ON,
    UPGRADE_PRECISE,
    UPGRADE_PRECISE_IN_SETTINGS;

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
