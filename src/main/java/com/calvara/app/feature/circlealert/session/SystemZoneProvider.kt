/*
 * A function object that reads the JVM's default time zone anew on every call, rather than caching
 * it.
 */
package com.calvara.app.feature.circlealert.session

import java.time.ZoneId

internal object SystemZoneProvider : () -> ZoneId {
    override fun invoke(): ZoneId = ZoneId.systemDefault()
}
