/*
 * Three battery optimization levels; ENTRIES lists them in declaration order.
 */
package com.calvara.app.core.device;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BatteryOptimizationMode {
    NONE,
    OPTIMIZED,
    RESTRICTED;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
