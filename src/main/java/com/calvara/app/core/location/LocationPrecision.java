/*
 * Granted location precision: none, approximate or precise.
 */
package com.calvara.app.core.location;

public enum LocationPrecision {
    NONE,
    APPROXIMATE,
    PRECISE;

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
