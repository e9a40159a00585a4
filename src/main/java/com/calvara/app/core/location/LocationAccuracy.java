/*
 * Four accuracy grades, from GOOD to UNKNOWN, listed in ENTRIES.
 */
package com.calvara.app.core.location;

public enum LocationAccuracy {
    GOOD,
    FAIR,
    POOR,
    UNKNOWN;

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
