/*
 * Holds the fine and coarse location permission names, requested together.
 */
package com.calvara.app.core.location;

public final class PermissionsConfig {
    public static final PermissionsConfig INSTANCE = new PermissionsConfig();
    private static final String[] REQUESTED = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    private PermissionsConfig() {}

    /**
     * Returns the shared array, not a copy, so any write by one caller is seen by every later
     * caller.
     */
    public static String[] getRequiredPermissions() {
        return REQUESTED;
    }
}
