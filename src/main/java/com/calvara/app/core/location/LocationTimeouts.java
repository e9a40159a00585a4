/*
 * Singleton of millisecond limits: 120,000 (two minutes) for area max age, and 15,000 (15 seconds)
 * for both fresh max age and timeout.
 */
package com.calvara.app.core.location;

public final class LocationTimeouts {
    public static final long AREA_MAX_AGE_MILLIS = 120000;
    public static final LocationTimeouts INSTANCE = new LocationTimeouts();
    public static final long FRESH_MAX_AGE_MILLIS = 15000;
    public static final long TIMEOUT_MILLIS = 15000;

    private LocationTimeouts() {}
}
