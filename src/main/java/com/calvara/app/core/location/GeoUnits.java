/*
 * Singleton holding a private meters-per-degree conversion constant.
 */
package com.calvara.app.core.location;

public final class GeoUnits {
    private static final double METERS_PER_DEGREE = 111194.92664455873;
    public static final GeoUnits INSTANCE = new GeoUnits();

    private GeoUnits() {}
}
