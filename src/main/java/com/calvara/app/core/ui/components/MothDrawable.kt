/*
 * Draws a small winged mark from four fixed path shapes, two wings, a body and antennae, scaled to
 * fit the drawable's bounds. The paths are laid out in a 48 by 40 coordinate box. draw maps that
 * box into the bounds and paints each wing twice, first filled and then outlined. The private flap
 * value narrows both wings horizontally around the body's centre line. Alpha and colour filter
 * changes go to all three paints together.
 */
package com.calvara.app.core.ui.components

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import androidx.core.graphics.PathParser

/**
 * Winged mark drawn from path data and scaled to fit its bounds.
 */
class MothDrawable(
    private val wing: Int,
    private val edge: Int,
    private val intrinsicPx: Int,
) : Drawable() {

    private val wingPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = wing
        style = Paint.Style.FILL
    }
    private val edgePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = edge
        style = Paint.Style.STROKE
        strokeWidth = 2f
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
    }
    private val bodyPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = edge
        style = Paint.Style.FILL
    }

    /**
     * Maps to a horizontal wing scale of 1 - flap × 0.75. A flap of 0 keeps full width, and a flap
     * of 1 draws the wings at a quarter width.
     */
    private var flap = 0f

    override fun draw(canvas: Canvas) {
        val bounds = bounds
        // Empty bounds would give a scale of zero, so nothing is drawn.
        if (bounds.isEmpty) return

        // Keeps the aspect ratio. For example, 96×100 px bounds give a scale of min(2, 2.5) = 2,
        // which draws 96×80 and shifts it down by (100 − 80) / 2 = 10 px to centre it.
        val scale = minOf(bounds.width() / VIEW_W, bounds.height() / VIEW_H)
        canvas.save()
        canvas.translate(
            bounds.left + (bounds.width() - VIEW_W * scale) / 2f,
            bounds.top + (bounds.height() - VIEW_H * scale) / 2f,
        )
        canvas.scale(scale, scale)

        val flapScale = 1f - flap * 0.75f
        listOf(LEFT, RIGHT).forEach { wingPath ->
            canvas.save()
            // The pivot is at BODY_X, so the wings shrink toward the body instead of toward the
            // left edge.
            canvas.scale(flapScale, 1f, BODY_X, 0f)
            canvas.drawPath(wingPath, wingPaint)
            canvas.drawPath(wingPath, edgePaint)
            canvas.restore()
        }
        canvas.drawPath(BODY, bodyPaint)
        canvas.drawPath(ANTENNAE, edgePaint)
        canvas.restore()
    }

    override fun getIntrinsicWidth(): Int = intrinsicPx

    /**
     * The height follows the 48:40 box, so an intrinsic width of 48 px gives 40 px.
     */
    override fun getIntrinsicHeight(): Int = (intrinsicPx * VIEW_H / VIEW_W).toInt()

    override fun setAlpha(alpha: Int) {
        wingPaint.alpha = alpha
        edgePaint.alpha = alpha
        bodyPaint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        wingPaint.colorFilter = colorFilter
        edgePaint.colorFilter = colorFilter
        bodyPaint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Suppress("DEPRECATION")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    companion object {
        private const val VIEW_W = 48f
        private const val VIEW_H = 40f
        private const val BODY_X = 24f

        private val LEFT: Path = PathParser.createPathFromPathData(
            "M23,18C16,6 4,4 3,12C2,19 12,22 23,21Z M23,22C14,22 6,27 9,34C12,39 20,33 23,25Z",
        )
        private val RIGHT: Path = PathParser.createPathFromPathData(
            "M25,18C32,6 44,4 45,12C46,19 36,22 25,21Z M25,22C34,22 42,27 39,34C36,39 28,33 25,25Z",
        )
        private val BODY: Path = PathParser.createPathFromPathData(
            "M22.2,22a1.8,9 0,1 0,3.6 0a1.8,9 0,1 0,-3.6 0Z",
        )
        private val ANTENNAE: Path = PathParser.createPathFromPathData(
            "M23.4,13.5L19.5,5M24.6,13.5L28.5,5",
        )
    }
}
