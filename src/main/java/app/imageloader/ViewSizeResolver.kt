package app.imageloader

import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import coil.size.Dimension
import coil.size.Size
import coil.size.SizeResolver
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * A [SizeResolver] that measures [view] to determine its size.
 *
 * @param view The view to measure.
 */
class ViewSizeResolver(private val view: ImageView) : SizeResolver {

    /**
     * Returns at once when the view is already measured; otherwise suspends until a pre-draw pass
     * yields a non-null size.
     */
    override suspend fun size(): Size {
        // Fast path: Return the view's size if it's already been measured.
        val viewSize = computeSize()
        if (viewSize != null) return viewSize

        // Slow path: Wait for the view to be laid out and return its size.
        return suspendCancellableCoroutine { continuation ->
            val viewTreeObserver = view.viewTreeObserver
            val preDrawListener = PreDrawListener(viewTreeObserver, continuation)
            viewTreeObserver.addOnPreDrawListener(preDrawListener)

            continuation.invokeOnCancellation {
                // The captured observer may have died since registration; the view's current
                // observer then holds the listener.
                val observer = if (viewTreeObserver.isAlive) viewTreeObserver else view.viewTreeObserver
                observer.removeOnPreDrawListener(preDrawListener)
            }
        }
    }

    private fun computeSize(): Size? {
        // Width from the layout params, the view's width and the horizontal padding.
        val widthParam = view.layoutParams?.width ?: defaultSize
        val width = view.width
        val widthDimension = computeDimension(widthParam, width, view.paddingLeft + view.paddingRight) ?: return null

        // Height from the layout params, the view's height and the vertical padding.
        val heightParam = view.layoutParams?.height ?: defaultSize
        val height = view.height
        val heightDimension = computeDimension(heightParam, height, view.paddingTop + view.paddingBottom) ?: return null

        return Size(widthDimension, heightDimension)
    }

    private inner class PreDrawListener(
        private var viewTreeObserver: ViewTreeObserver,
        private val continuation: CancellableContinuation<Size>
    ) : ViewTreeObserver.OnPreDrawListener {

        override fun onPreDraw(): Boolean {
            // Wait until the view has been measured and has a size.
            val size = computeSize() ?: return true

            // Remove this pre draw listener.
            if (viewTreeObserver.isAlive) {
                viewTreeObserver.removeOnPreDrawListener(this)
            } else {
                view.viewTreeObserver.removeOnPreDrawListener(this)
            }

            // Skips resuming after cancellation or an earlier resume; resuming the same
            // continuation twice throws.
            if (continuation.isActive) {
                continuation.resume(size)
            }

            // Returning true never blocks the draw, even while still waiting for a size.
            return true
        }
    }

    override fun equals(other: Any?): Boolean {
        return this === other || other is ViewSizeResolver && view == other.view
    }

    override fun hashCode(): Int {
        // equals compares only the view, so equal resolvers always share this hash.
        return view.hashCode() * 31 + true.hashCode()
    }

    companion object {
        /**
         * Missing layout params act as -1, which equals MATCH_PARENT, so the measured size is
         * used.
         */
        private const val defaultSize = -1

        /**
         * @param maxDimension The layout parameter's width or height, depending on the caller.
         * @param viewDimension The view's width or height.
         * @param paddingDimension The view's horizontal or vertical padding.
         */
        private fun computeDimension(
            maxDimension: Int,
            viewDimension: Int,
            paddingDimension: Int
        ): Dimension? {
            // Layout params beat the measured size: width 200 with padding 8+8 gives 184.
            // MATCH_PARENT (-1) minus padding is never positive, so it falls through.
            return when {
                // WRAP_CONTENT: use the original size.
                maxDimension == ViewGroup.LayoutParams.WRAP_CONTENT -> Dimension.Undefined

                // The view has a width/height passed via the view's layout parameters.
                (maxDimension - paddingDimension) > 0 -> Dimension.Pixels(maxDimension - paddingDimension)

                // Otherwise fall back to the view's own width / height.
                (viewDimension - paddingDimension) > 0 -> Dimension.Pixels(viewDimension - paddingDimension)

                // The view has not been measured yet.
                else -> null
            }
        }
    }
}
