package app.imageloader

import android.content.Context
import coil.size.Dimension
import coil.size.Size
import coil.size.SizeResolver
import kotlin.math.max

/**
 * A [SizeResolver] that represents the size of the screen.
 *
 * @param context The context to get the screen's size.
 */
class ScreenSizeResolver(private val context: Context) : SizeResolver {

    override suspend fun size(): Size {
        val displayMetrics = context.resources.displayMetrics
        // The longer screen side is used for both dimensions, so a 1080x2400 screen resolves to
        // 2400x2400 in either orientation.
        val size = Dimension.Pixels(max(displayMetrics.widthPixels, displayMetrics.heightPixels))
        return Size(size, size)
    }

    override fun equals(other: Any?): Boolean {
        return this === other || other is ScreenSizeResolver && context == other.context
    }

    override fun hashCode(): Int {
        return context.hashCode()
    }
}
