/*
 * An inline notice that inflates an icon and a text child into a horizontal row, then takes its
 * text and tone from XML attributes. applyStyle resolves container and on-container colours from
 * theme attributes for the chosen tone. It applies them to the background, text and icon tint, and
 * swaps the icon between warning and info. setMessage and setWarning change the text and tone
 * after construction.
 */
package com.calvara.app.core.ui.components

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.google.android.material.color.MaterialColors
import com.calvara.app.AppResources
import com.calvara.app.R
import app.ui.binding.NoticeBinding

/**
 * An inline message with an icon and a line of text.
 *
 * Two tones: info (primary-container colours) and warning (caution-container colours).
 */
class NoticeView(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs, 0) {

    private val binding: NoticeBinding

    init {
        // Attaching to this view makes the icon and text direct children of the row.
        LayoutInflater.from(context).inflate(AppResources.Layout.view_notice, this, true)
        binding = run {
            // Each child the layout must contain; the first missing one is named in the error.
            var missingId = AppResources.Id.noticeIcon
            val noticeIcon = ViewBindings.findChildViewById<ImageView>(this, missingId)
            if (noticeIcon != null) {
                missingId = AppResources.Id.noticeText
                val noticeText = ViewBindings.findChildViewById<TextView>(this, missingId)
                if (noticeText != null) {
                    return@run NoticeBinding(this, noticeIcon, noticeText)
                }
            }
            // Thrown with the resource name of the first required child that was not found.
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
        }

        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val h = dpToPx(16)
        val v = dpToPx(14)
        setPadding(h, v, h, v)

        context.obtainStyledAttributes(
            attrs,
            AppResources.Styleable.NoticeView,
            0,
            0,
        ).apply {
            binding.noticeText.text = getString(AppResources.Styleable.NoticeView_noticeText)
            // Only the value 1 selects the warning tone. The unset default 0, and any other value,
            // give the info tone.
            val type = getInt(AppResources.Styleable.NoticeView_noticeType, 0)
            applyStyle(type == 1)
            recycle()
        }
    }

    fun setMessage(text: CharSequence) {
        binding.noticeText.text = text
    }

    fun setWarning(warning: Boolean) {
        applyStyle(warning)
    }

    fun applyStyle(warning: Boolean) {
        // MaterialColors.getColor resolves the attribute against this view's theme and throws if
        // the theme does not define it.
        val containerColor = MaterialColors.getColor(
            this,
            if (warning) AppResources.Attr.colorCautionContainer else R.attr.colorPrimaryContainer
        )
        val onContainerColor = MaterialColors.getColor(
            this,
            if (warning) AppResources.Attr.colorOnCautionContainer else R.attr.colorOnPrimaryContainer
        )
        // A new background is built on each call, so switching tone replaces the previous one.
        background = createRoundedDrawable(containerColor, 14)
        binding.noticeText.setTextColor(onContainerColor)
        binding.noticeIcon.setImageResource(
            if (warning) AppResources.Drawable.ic_warning else AppResources.Drawable.ic_info,
        )
        // The icon is tinted with the same on-container colour as the text, so both follow the
        // tone.
        binding.noticeIcon.imageTintList = ColorStateList.valueOf(onContainerColor)
    }
}
