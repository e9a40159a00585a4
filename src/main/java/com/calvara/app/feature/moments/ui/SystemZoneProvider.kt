package com.calvara.app.feature.moments.ui

import java.time.ZoneId

/**
 * Supplies the system default time zone.
 */
private object SystemZoneProvider : () -> ZoneId {
    /**
     * Reads the default on every call, so later calls see a changed device zone.
     */
    override fun invoke(): ZoneId = ZoneId.systemDefault()
}
