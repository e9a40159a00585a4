/*
 * Immutable latitude and longitude pair with value equality. equals uses Double.compare, so NaN
 * equals NaN and 0.0 differs from -0.0. This matches hashCode, which is built from
 * Double.hashCode. toString never shows the coordinates.
 */
package com.calvara.app.core.location;

public final class GeoPoint {
    public static final Companion Companion = new Companion(0);
    private final double latitude;
    private final double longitude;

    public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public final double getLatitude() {
        return latitude;
    }

    public final double getLongitude() {
        return longitude;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GeoPoint)) {
            return false;
        }
        GeoPoint other = (GeoPoint) o;
        // Double.compare gives bit-level ordering, unlike ==, which keeps equals consistent with
        // hashCode.
        if (Double.compare(latitude, other.latitude) != 0) {
            return false;
        }
        return Double.compare(longitude, other.longitude) == 0;
    }

    @Override
    public final int hashCode() {
        // Result is 31 times the latitude hash plus the longitude hash, so swapped coordinates
        // usually hash differently.
        int result = Double.hashCode(latitude) * 31;
        return Double.hashCode(longitude) + result;
    }

    // Coordinates are kept out of the string form
    @Override
    public final String toString() {
        return "GeoPoint(<redacted>)";
    }

    public static final class Companion {
        public Companion(int i) {
            this();
        }

        private Companion() {
        }
    }
}
