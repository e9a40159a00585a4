package com.calvara.app.core.device;

/**
 * Single entry point for device state; implementations decide how it is produced.
 */
public interface DeviceStateProvider {
    q8.g_2 observe();
}
