/*
 * Empty singleton; the private constructor leaves INSTANCE as the only object.
 */
package com.calvara.app.core.location;

public final class LocationUtils {
    public static final LocationUtils INSTANCE = new LocationUtils();

    private LocationUtils() {}
}
