/*
 * A singleton holder with no members, reachable only through INSTANCE.
 */
package com.calvara.app.feature.safety.ui;

public final class SafetyToggleMapper {
    public static final SafetyToggleMapper INSTANCE = new SafetyToggleMapper();
    private SafetyToggleMapper() {}
}
