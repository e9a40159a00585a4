package com.calvara.app.core.location;

public interface LocationProvider {
    boolean isAvailable();

    LocationPrecision getPrecision();

    /**
     * intervalMillis is in milliseconds, the same unit as FixIntervalConfig's 2000.
     */
    q8.c_2 observeFixes(long intervalMillis);

    final class Defaults {
    }
}
