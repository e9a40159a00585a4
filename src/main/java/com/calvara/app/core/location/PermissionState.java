/*
 * Location permission outcomes: precise, approximate, denied, or permanently denied.
 */
package com.calvara.app.core.location;

public enum PermissionState {
    GRANTED_PRECISE,
    GRANTED_APPROXIMATE,
    DENIED,
    PERMANENTLY_DENIED;

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
