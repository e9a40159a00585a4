/*
 * Builds a horizontal header row from an inflated layout holding a title and a status badge. The
 * title text and an optional badge status are read from XML attributes. The title is marked as an
 * accessibility heading. The badge status integer is mapped to a BadgeStyle, and unknown or absent
 * values hide the badge.
 */
package com.calvara.app.core.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBindings
import com.calvara.app.AppResources
import app.ui.binding.SectionHeaderBinding

internal class SectionHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs, 0) {

    private val binding: SectionHeaderBinding

    init {
        // Passing this as the root attaches the layout's children directly to this LinearLayout.
        // The lookups below depend on that.
        LayoutInflater.from(context).inflate(AppResources.Layout.view_section_header, this)
        val sectionBadge = ViewBindings.findChildViewById<StatusBadgeView>(this, AppResources.Id.sectionBadge)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(AppResources.Id.sectionBadge),
            )
        val sectionTitle = ViewBindings.findChildViewById<TextView>(this, AppResources.Id.sectionTitle)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(AppResources.Id.sectionTitle),
            )
        binding = SectionHeaderBinding(this, sectionBadge, sectionTitle)

        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        // Screen readers announce the title as a heading, which lets users jump between sections.
        ViewCompat.setAccessibilityHeading(binding.sectionTitle, true)

        val typedArray = context.obtainStyledAttributes(attrs, AppResources.Styleable.SectionHeaderView, 0, 0)
        binding.sectionTitle.text = typedArray.getString(AppResources.Styleable.SectionHeaderView_sectionTitle)

        // The default of -1 falls into the else branch. With no badgeStatus attribute,
        // setStatus(null) hides the badge.
        val badgeStatus = typedArray.getInt(AppResources.Styleable.SectionHeaderView_badgeStatus, -1)
        binding.sectionBadge.setStatus(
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
        // The typed array is recycled after its last read, so it is not read again here.
        typedArray.recycle()
    }
}
