/*
 * Extension wrappers that pass the receiving view to DimensionUtils, so views convert dp and build
 * rounded drawables on themselves.
 */
package com.calvara.app.core.ui.components

import android.graphics.drawable.GradientDrawable
import android.view.View

// Extension forms of DimensionUtils, as the views call them.
internal fun View.dpToPx(dp: Int): Int = DimensionUtils.dpToPx(this, dp)

internal fun View.createRoundedDrawable(color: Int, radiusDp: Int): GradientDrawable =
    DimensionUtils.createRoundedDrawable(this, color, radiusDp)

/**
 * A second name for createRoundedDrawable, returning the same drawable.
 */
internal fun View.roundedBackground(color: Int, radiusDp: Int): GradientDrawable = createRoundedDrawable(color, radiusDp)
