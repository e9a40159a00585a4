package com.calvara.app.feature.safety.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesList;

/**
 * Overall setup state.
 */
public enum SetupStatus {
    SET,
    CHOICE,
    NEEDS_ATTENTION;

    /**
     * Holds the constants in declaration order. It is built once from values().
     */
    private static final EnumEntries ENTRIES = new EnumEntriesList(values());
}
