/*
 * Contract for a location source: whether it is available, its granted precision, and a Flow of
 * FixResult at a given interval in milliseconds.
 */
package com.calvara.app.core.location;

public interface LocationProvider {
    boolean isAvailable();

    LocationPrecision getPrecision();

    kotlinx.coroutines.flow.Flow<FixResult> observeFixes(long intervalMillis);

    final class Defaults {
    }
}
