package com.calvara.app.feature.auth.ui;

/**
 * Screen to navigate to once authentication completes.
 */
public enum AuthDestination {
    /**
     * Three targets only; code that switches on this enum must handle each.
     */
    MAKE_PROFILE,
    HOME,
    SIGN_UP
}
