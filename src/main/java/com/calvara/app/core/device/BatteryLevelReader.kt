package com.calvara.app.core.device

import android.content.Context
import android.os.BatteryManager

/**
 * Reads the battery percentage from [BatteryManager]. Returns null when the service is
 * unavailable or the reading lies outside 1..100.
 */
class BatteryLevelReader(context: Context) : BatteryLevelProvider {
    private val batteryManager: BatteryManager? =
        context.applicationContext.getSystemService(BatteryManager::class.java)

    override fun getBatteryLevel(): Int? {
        val level = batteryManager?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
        // Zero, negative readings and the framework's MIN_VALUE for unsupported devices all become
        // null, so 0 gives null and 57 gives 57.
        return level?.takeIf { it in (1..100) }
    }
}
