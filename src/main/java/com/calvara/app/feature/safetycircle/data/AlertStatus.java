package com.calvara.app.feature.safetycircle.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesList;

/**
 * Status of a circle alert.
 */
public enum AlertStatus {
    ACTIVE,
    SAFE,
    FALSE_ALARM,
    ENDED;

    /**
     * Returns the constants in declaration order. The same prebuilt list is returned on every
     * call.
     */
    public static EnumEntries getEntries() {
        return ENTRIES;
    }

    private static final EnumEntries ENTRIES = new EnumEntriesList(values());
}
