/*
 * Interface for reading the battery level, returned as a boxed Integer, which allows null.
 */
package com.calvara.app.core.device;

public interface BatteryLevelProvider {
    Integer getBatteryLevel();

    final class Defaults {
    }
}
