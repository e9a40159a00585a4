/*
 * Shows a small status label whose text, colours, background and optional leading icon all come
 * from a BadgeStyle. Fixed text appearance and padding are set at construction, then an optional
 * badgeStatus XML attribute picks the first style. setStatus applies a style whenever it is
 * called, or hides the view when given null.
 */
package com.calvara.app.core.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.calvara.app.AppResources
import theme.resolveColor

internal class StatusBadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : AppCompatTextView(context, attrs, 0) {

    init {
        setTextAppearance(AppResources.Styles.TextAppearance_CalvaRa_StatusLabel)
        gravity = Gravity.CENTER_VERTICAL
        compoundDrawablePadding = dpToPx(4)
        setPadding(dpToPx(10), dpToPx(4), dpToPx(10), dpToPx(4))

        val typedArray = context.obtainStyledAttributes(attrs, AppResources.Styleable.StatusBadgeView, 0, 0)
        // Values 0 to 6 map in order to the styles below. Any other value, including the default
        // of -1, leaves the badge hidden.
        val badgeStatus = typedArray.getInt(AppResources.Styleable.StatusBadgeView_badgeStatus, -1)
        setStatus(
            when (badgeStatus) {
                0 -> BadgeStyle.AVAILABLE
                1 -> BadgeStyle.PREVIEW
                2 -> BadgeStyle.COMING_SOON
                3 -> BadgeStyle.SAFE
                4 -> BadgeStyle.CAUTION
                5 -> BadgeStyle.CONCERN
                6 -> BadgeStyle.SAMPLE
                else -> null
            },
        )
        typedArray.recycle()
    }

    /**
     * When labelOverride is given it replaces the style's own label text. Colours and icon still
     * come from the style.
     */
    fun setStatus(style: BadgeStyle?, labelOverride: String? = null) {
        if (style == null) {
            isGone = true
            return
        }

        // The view is made visible again because an earlier null status may have hidden it.
        isVisible = true
        val contentColor = resolveColor(style.contentAttr)
        val drawableSize = resources.getDimensionPixelSize(AppResources.Dimen.icon_size_small)

        text = labelOverride ?: context.getString(style.labelRes)
        setTextColor(contentColor)
        background = roundedBackground(resolveColor(style.containerAttr), 999)
        setCompoundDrawablesRelative(
            style.iconRes?.let { iconRes ->
                context.getDrawable(iconRes)?.mutate()?.apply {
                    setTint(contentColor)
                    setBounds(0, 0, drawableSize, drawableSize)
                }
            },
            null,
            null,
            null,
        )
    }
}
