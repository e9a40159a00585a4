/*
 * Singleton holding a private Earth radius of 6,371,000 meters.
 */
package com.calvara.app.core.location;

public final class GeoConstants {
    private static final double EARTH_RADIUS_METERS = 6371000;
    public static final GeoConstants INSTANCE = new GeoConstants();

    private GeoConstants() {}
}
