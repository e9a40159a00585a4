/*
 * The Safety screen modes, starting with CHECKING until the session status is known.
 */
package com.calvara.app.feature.safety.ui;


public enum SafetyScreenState {
    /**
     * The current session status has not loaded yet.
     */
    CHECKING,
    NOTHING_RUNNING,
    SAFE_WALK,
    CHECK_IN_MISSED,
    EMERGENCY;

    /**
     * Companion has no members; the int constructor only delegates to the private one.
     */
    public static final Companion Companion = new Companion(0);


    public static final class Companion {
        public Companion(int i) {
            this();
        }

        private Companion() {
        }
    }
}
