/*
 * A compound placeholder view that inflates its own layout into itself and binds the icon, message
 * and title children by hand. It fills them once from the EmptyStateView styleable attributes
 * given in XML. Children are stacked vertically and centred horizontally, with equal padding on
 * all sides. Nothing here changes the content after construction.
 */
package com.calvara.app.core.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.calvara.app.AppResources
import app.ui.binding.EmptyStateBinding

/**
 * An empty-state placeholder: an icon, a title, and a supporting message, taken from the view's
 * XML attributes.
 */
class EmptyStateView(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs, 0) {

    private val binding: EmptyStateBinding

    init {
        // Attaching the layout to this view makes its children direct children of this
        // LinearLayout, which is where findChildViewById looks for them.
        LayoutInflater.from(context).inflate(
            AppResources.Layout.view_empty_state,
            this,
            true,
        )
        binding = run {
            // Each child the layout must contain; the first missing one is named in the error.
            var missingId = AppResources.Id.emptyIcon
            val emptyIcon = ViewBindings.findChildViewById<ImageView>(this, missingId)
            if (emptyIcon != null) {
                missingId = AppResources.Id.emptyMessage
                val emptyMessage = ViewBindings.findChildViewById<TextView>(this, missingId)
                if (emptyMessage != null) {
                    missingId = AppResources.Id.emptyTitle
                    val emptyTitle = ViewBindings.findChildViewById<TextView>(this, missingId)
                    if (emptyTitle != null) {
                        return@run EmptyStateBinding(this, emptyIcon, emptyMessage, emptyTitle)
                    }
                }
            }
            // Reached only when a lookup returned null, and missingId then holds that lookup's id.
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
        }

        orientation = VERTICAL
        gravity = (Gravity.CENTER_HORIZONTAL)
        val pad = dpToPx(24)
        setPadding(pad, pad, pad, pad)

        context.obtainStyledAttributes(
            attrs,
            AppResources.Styleable.EmptyStateView,
            0,
            0,
        ).apply {
            val icon = getResourceId(AppResources.Styleable.EmptyStateView_emptyIcon, 0)
            // A resource id of 0 means the attribute was not set, so the layout's own icon is
            // kept.
            if (icon != 0) binding.emptyIcon.setImageResource(icon)
            // An unset title or message attribute yields null, which leaves that text empty.
            binding.emptyTitle.text = getString(AppResources.Styleable.EmptyStateView_emptyTitle)
            binding.emptyMessage.text = getString(AppResources.Styleable.EmptyStateView_emptyMessage)
            // The typed array must be recycled once read and must not be used afterwards.
            recycle()
        }
    }
}
