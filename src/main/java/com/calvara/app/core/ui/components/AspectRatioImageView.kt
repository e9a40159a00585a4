/*
 * An image view whose height follows its width: the measured height is the width times ratio.
 * Ratio is clamped between 9:16 and 5:4 height-to-width, and changing it triggers a new layout
 * pass.
 */
package com.calvara.app.core.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

class AspectRatioImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs, 0) {

    private companion object {
        const val MIN_RATIO = 9f / 16f
        const val MAX_RATIO = 5f / 4f
    }

    var ratio: Float = 3f / 4f
        set(value) {
            // Values are kept between MIN_RATIO (0.5625) and MAX_RATIO (1.25). Layout is requested only when the
            // stored ratio actually changes.
            val clamped = value.coerceIn(MIN_RATIO, MAX_RATIO)
            if (clamped != field) {
                field = clamped
                requestLayout()
            }
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Only the width spec's size is used and the height spec is ignored. At width 400 and the
        // default ratio 0.75, the view measures 400 by 300.
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        val height = (width * ratio).toInt()
        setMeasuredDimension(width, height)
    }
}
