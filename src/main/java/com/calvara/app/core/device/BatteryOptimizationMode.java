package com.calvara.app.core.device;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesList;

public enum BatteryOptimizationMode {
    NONE,
    OPTIMIZED,
    RESTRICTED;

    /**
     * Built once from values(), in declaration order.
     */
    private static final EnumEntries ENTRIES = new EnumEntriesList(values());
}
