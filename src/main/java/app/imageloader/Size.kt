package app.imageloader

/**
 * A pixel-based width and height.
 *
 * @property width The width, in pixels or [Dimension.Original].
 * @property height The height, in pixels or [Dimension.Original].
 */
data class Size(
    val width: Dimension,
    val height: Dimension
) {
    companion object {

        /** A [Size] that uses [Dimension.Original] for both width and height. */
        @JvmField val ORIGINAL = Size(Dimension.Original, Dimension.Original)
    }
}
