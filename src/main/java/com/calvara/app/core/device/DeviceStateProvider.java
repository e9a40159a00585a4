/*
 * Exposes one boolean device state as a Flow that callers collect for updates.
 */
package com.calvara.app.core.device;

public interface DeviceStateProvider {
    kotlinx.coroutines.flow.Flow<Boolean> observe();
}
