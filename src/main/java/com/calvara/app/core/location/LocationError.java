/*
 * Reasons a fix is unavailable; FixResult.Unavailable carries one of these.
 */
package com.calvara.app.core.location;

public enum LocationError {
    PERMISSION_DENIED,
    LOCATION_DISABLED,
    NO_FIX,
    SERVICES_UNAVAILABLE;

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
