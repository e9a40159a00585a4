/*
 * A round avatar that draws a coloured disc with an uppercase initial until a photo drawable is
 * set, then draws the photo. showPlaceholder resets to the disc and drops any pending request.
 * loadAvatar shows the placeholder first, then enqueues an image request that targets this view.
 * shownUrl keeps the last requested URL, so a repeat call for a photo already on screen returns
 * early.
 */
package com.calvara.app.core.ui.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import coil.ImageLoader
import coil.dispose
import coil.request.ImageRequest
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.RelativeCornerSize
import com.google.android.material.shape.ShapeAppearanceModel
import com.calvara.app.AppResources
import kotlin.math.min

class AvatarView(context: Context, attrs: AttributeSet?) : ShapeableImageView(context, attrs) {

    companion object {
        /**
         * The colour key's hash picks one of these slots.
         */
        private val COLOURS = intArrayOf(
            AppResources.Color.avatar_1,
            AppResources.Color.avatar_2,
            AppResources.Color.avatar_3,
            AppResources.Color.avatar_4,
            AppResources.Color.avatar_5,
            AppResources.Color.avatar_6,
        )
    }

    private val circle = Paint(Paint.ANTI_ALIAS_FLAG)
    private val letter = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(AppResources.Color.avatar_on)
        textAlign = Paint.Align.CENTER
        typeface = ResourcesCompat.getFont(context, AppResources.Font.kurinji_display)
    }
    private var initial = ""
    /**
     * URL of the last enqueued request; null while only the placeholder should show.
     */
    private var shownUrl: String? = null

    init {
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        scaleType = ImageView.ScaleType.CENTER_CROP
        // Corners sized at half the view round the photo's clip to match the disc drawn in onDraw.
        shapeAppearanceModel = ShapeAppearanceModel.builder()
            .setAllCornerSizes(RelativeCornerSize(.5f))
            .build()
        // Starts as a disc in the first colour with no letter.
        showPlaceholder(null, null)
    }

    /** Shows the letter placeholder straight away, without a request. */
    fun showPlaceholder(name: String?, colourKey: String?) {
        // Cancels this view's request only if one was started, so an older photo cannot land over
        // the new placeholder.
        shownUrl?.let { dispose() }
        shownUrl = null
        // Clearing the drawable is what sends onDraw down the placeholder branch.
        setImageDrawable(null)
        val trimmed = name?.trim().orEmpty()
        // First code point, so a surrogate pair stays whole.
        initial = if (trimmed.isEmpty()) "" else trimmed.substring(0, trimmed.offsetByCodePoints(0, 1)).uppercase()
        val key = colourKey?.takeIf { it.isNotEmpty() }
        // floorMod keeps the slot in 0..5 even for negative hash codes. A null or empty key falls
        // back to slot 0.
        val slot = key?.let { Math.floorMod(it.hashCode(), COLOURS.size) } ?: 0
        circle.color = context.getColor(COLOURS[slot])
        invalidate()
    }

    /**
     * Replaces the placeholder with the photo once it has loaded.
     */
    fun loadAvatar(name: String?, colourKey: String?, url: String?, loader: ImageLoader) {
        // Returns early only when the same URL is already showing with a drawable. A null URL
        // never matches, so it always resets to the placeholder.
        if (url != null && url == shownUrl && drawable != null) return
        showPlaceholder(name, colourKey)
        if (url == null) return

        shownUrl = url
        loader.enqueue(
            ImageRequest.Builder(context).run {
                data(url)
                target(this@AvatarView)
                crossfade(100)
                listener(AvatarImageResetCallback(this@AvatarView))
            }.build()
        )
    }

    override fun onDraw(canvas: Canvas) {
        if (drawable != null) {
            super.onDraw(canvas)
            return
        }
        // The disc is inscribed in the shorter side. For example, a 48 by 40 view gets radius 20,
        // centred at 24, 20.
        val radius = min(width, height) / 2f
        canvas.drawCircle(width / 2f, height / 2f, radius, circle)
        if (initial.isEmpty()) return
        letter.textSize = radius * 1.05f
        // Ascent is negative and descent positive, so subtracting half their sum centres the
        // glyphs vertically.
        val baseline = height / 2f - (letter.descent() + letter.ascent()) / 2f
        canvas.drawText(initial, width / 2f, baseline, letter)
    }
}
