/*
 * Holds one shared constant, LAST_KNOWN_AFTER_SECONDS, with the value 60.
 */
package com.calvara.app.feature.emergency.ui;

public final class EmergencyConstants {
   public static final long LAST_KNOWN_AFTER_SECONDS = 60L;
}
