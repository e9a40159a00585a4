package com.calvara.app.feature.safety.ui;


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
}
