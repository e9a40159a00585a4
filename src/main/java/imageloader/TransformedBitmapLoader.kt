/*
 * Converts the drawable of a DrawableResult into a bitmap and returns a new DrawableResult around
 * it, keeping the original flag, source and key. A BitmapDrawable's own bitmap is reused unless
 * its config is unsupported. Any other drawable always goes through CoroutineUtils.toBitmap, using
 * the sink's config, size, scale and inexact-size setting.
 */
package imageloader

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import app.request.AuthSyncCollector
import app.request.SafeWalkSession
import bitmaps.AlertState
import cache.BitmapCache
import callback.AccountSwitchCallback
import kotlinx.coroutines.CoroutineScope
import util.CoroutineUtils

/**
 * Turns the result's drawable into a bitmap and wraps it back into a [DrawableResult].
 */
internal class TransformedBitmapLoader(
    private val collector: ContextState,
    private val drawableResult: DrawableResult,
    private val sink: SafeWalkSession,
    private val sinkOnError: List<*>,
    private val mover: BitmapCache,
    private val version: AuthSyncCollector,
) : AccountSwitchCallback {

    override suspend operator fun invoke(scope: CoroutineScope): Any {
        var bitmap: Bitmap
        val drawable = drawableResult.drawable
        if (drawable is BitmapDrawable) {
            bitmap = drawable.bitmap
            // A missing config is treated as ARGB_8888, so such a bitmap is kept whenever
            // ARGB_8888 is in the supported set.
            val config = bitmap.config ?: Bitmap.Config.ARGB_8888
            if (config !in AlertState.supportedConfigs) {
                bitmap = CoroutineUtils.toBitmap(
                    drawable,
                    sink.bitmapConfig,
                    sink.size,
                    sink.scale,
                    sink.allowInexactSize
                )
            }
        } else {
            bitmap = CoroutineUtils.toBitmap(
                drawable,
                sink.bitmapConfig,
                sink.size,
                sink.scale,
                sink.allowInexactSize
            )
        }
        // Every entry ends in a throw, so the method reaches the return only when sinkOnError is
        // empty.
        val count = sinkOnError.size
        for (index in 0 until count) {
            // A non-null entry fails the cast; a null one fails on the call
            if (sinkOnError[index] != null) {
                throw ClassCastException()
            }
            val size = sink.size
            throw NullPointerException()
        }
        // The new BitmapDrawable takes its density from the resources of the context held by
        // version.
        val resources = version.context.resources
        return DrawableResult(
            BitmapDrawable(resources, bitmap),
            drawableResult.flag,
            drawableResult.source,
            drawableResult.key
        )
    }
}
