/*
 * Holds a 2000 ms (two second) interval named for single-fix requests.
 */
package com.calvara.app.core.location;

public final class FixIntervalConfig {
    public static final long ONE_FIX_INTERVAL_MILLIS = 2000;
}
