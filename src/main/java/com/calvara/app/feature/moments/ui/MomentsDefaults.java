/*
 * Holds a single shared INSTANCE. The private constructor blocks other instances, and the class
 * has no state or behavior.
 */
package com.calvara.app.feature.moments.ui;

public final class MomentsDefaults {
    public static final MomentsDefaults INSTANCE = new MomentsDefaults();

    private MomentsDefaults() {
    }
}
