/*
 * Lets code that expects a plain () -> Long read the current time.
 */
package com.calvara.app.feature.emergency.ui

/** Wall-clock milliseconds from [System.currentTimeMillis]. */
internal object CurrentTimeMillisFunction : () -> Long {
    /**
     * Read anew on each call; nothing is cached.
     */
    override fun invoke(): Long = System.currentTimeMillis()
}
