/*
 * Stateless singleton; the private constructor leaves INSTANCE as the only object.
 */
package com.calvara.app.core.device;

public final class DeviceHelper {
    public static final DeviceHelper INSTANCE = new DeviceHelper();

    private DeviceHelper() {}
}
