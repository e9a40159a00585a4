package app.imageloader

import coil.size.Dimension

/**
 * A pixel-based width and height.
 *
 * @property width The width, in pixels or [Dimension.Undefined].
 * @property height The height, in pixels or [Dimension.Undefined].
 */
data class Size(
    val width: Dimension,
    val height: Dimension
) {
    companion object {

        /** A [Size] that uses [Dimension.Undefined] for both width and height. */
        @JvmField val ORIGINAL = Size(Dimension.Undefined, Dimension.Undefined)
    }
}
