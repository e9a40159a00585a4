/*
 * Where a fix came from: fused, last known, GPS, network or unknown.
 */
package com.calvara.app.core.location;

public enum LocationSource {
    FUSED,
    LAST_KNOWN,
    GPS,
    NETWORK,
    UNKNOWN;

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
