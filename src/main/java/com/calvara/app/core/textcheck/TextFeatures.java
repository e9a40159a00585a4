/*
 * Holds constants for hashed text features, a dimension count of 262,144 (2^18) slots and 32-bit
 * FNV hash parameters, plus private version, temperature and category map fields; the Companion
 * singleton is created once when the class loads.
 */
package com.calvara.app.core.textcheck;

import java.util.Map;

public final class TextFeatures {

    public static final int DIMS = 262_144;
    // 32-bit FNV hash parameters.
    private static final long FNV_OFFSET = 2166136261L;
    private static final long FNV_PRIME = 16777619L;
    public static final Companion Companion = new Companion(0);

    private String version;
    private double temperature;
    private Map<String, kotlin.Pair> categories;

    public static final class Companion {
        public Companion(int i) {
            this();
        }

        private Companion() {}
    }
}
