/*
 * A singleton holder with no members; its private constructor leaves INSTANCE as the only
 * instance.
 */
package com.calvara.app.feature.safety.ui;

public final class SafetyConstants {
    public static final SafetyConstants INSTANCE = new SafetyConstants();

    private SafetyConstants() {}
}
