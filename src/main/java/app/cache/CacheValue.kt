package app.cache

import android.graphics.Bitmap

/**
 * A cached [bitmap] together with its [extras].
 */
data class CacheValue(
    val bitmap: Bitmap,
    val extras: Map<String, String>,
) {
    /**
     * Printed as Value; the bitmap shows only its own toString.
     */
    override fun toString(): String = "Value(bitmap=$bitmap, extras=$extras)"
}
