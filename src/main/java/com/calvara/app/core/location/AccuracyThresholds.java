/*
 * Accuracy radius limits in meters: 30 for good and 100 for fair.
 */
package com.calvara.app.core.location;

public final class AccuracyThresholds {
    public static final float FAIR_ACCURACY_METERS = 100.0f;
    public static final float GOOD_ACCURACY_METERS = 30.0f;
}
