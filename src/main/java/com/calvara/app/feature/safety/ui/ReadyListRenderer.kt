/*
 * Turns rows from buildReadyRows into the ready card's child views, and is called as a plain
 * function. Each call clears the container and inflates one view per row, so the views match the
 * latest list in order. Each row's text, icon and tint, accessibility description and optional
 * action button come from that row alone; the fragment only supplies resources and the binding.
 */
package com.calvara.app.feature.safety.ui

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import app.ui.binding.ActionCardBinding as ItemReadyRowBinding
import com.calvara.app.AppResources
import com.calvara.app.ClickDispatcher
import com.calvara.app.R
import theme.resolveColor

/** Paints the drawer from already-honest rows — no part of this decides what's true. */
internal class ReadyListRenderer(private val fragment: SafetyFragment) :
    (List<ReadyRow>) -> Unit {
    override fun invoke(rows: List<ReadyRow>) {
        // An empty list hides the whole card instead of showing an empty frame, which is what a
        // null permission snapshot leads to.
        fragment.binding.readyCard.visibility = if (rows.isEmpty()) View.GONE else View.VISIBLE

        val list = fragment.binding.readyList
        // Clearing first means a repeated call replaces the rows instead of adding a second copy.
        list.removeAllViews()
        val inflater = LayoutInflater.from(list.context)
        for (row in rows) {
            val bound = ItemReadyRowBinding.inflate(inflater, list, false)

            // With a count, that value is both the quantity that picks the plural form and the
            // format argument, so a count of 3 calls getQuantityString(fact, 3, 3).
            bound.fact.text =
                row.count?.let { fragment.resources.getQuantityString(row.fact, it, it) }
                    ?: fragment.getString(row.fact)

            val (icon, tintAttr, cdRes) = when (row.mark) {
                SetupStatus.SET -> Triple(
                    AppResources.Drawable.ic_check_circle,
                    R.attr.colorPrimary,
                    AppResources.Strings.cd_ready_set,
                )
                SetupStatus.NEEDS_ATTENTION -> Triple(
                    AppResources.Drawable.ic_warning,
                    AppResources.Attr.colorCaution,
                    AppResources.Strings.cd_ready_attention,
                )
                SetupStatus.CHOICE -> Triple(
                    AppResources.Drawable.ic_info,
                    R.attr.colorOnSurfaceVariant,
                    AppResources.Strings.cd_ready_choice,
                )
            }
            bound.icon.setImageResource(icon)
            bound.icon.imageTintList = ColorStateList.valueOf(bound.icon.resolveColor(tintAttr))

            // The status word leads, then the fact.
            bound.root.contentDescription = "${fragment.getString(cdRes)}. ${bound.fact.text}"
            // Making the root focusable lets the row take focus as one unit that carries the
            // combined description.
            bound.root.isFocusable = true

            row.action?.let {
                bound.action.visibility = View.VISIBLE
                bound.action.setText(
                    when (it) {
                        OnboardingStep.OPEN_SAFETY_CIRCLE -> AppResources.Strings.ready_action_circle
                        // Location and notifications share one allow label; only the circle step
                        // has its own.
                        OnboardingStep.ASK_LOCATION, OnboardingStep.ASK_NOTIFICATIONS -> AppResources.Strings.ready_action_allow
                    },
                )
                bound.action.setOnClickListener(ClickDispatcher(it, 5, fragment))
            } ?: run { bound.action.visibility = View.GONE }

            list.addView(bound.root)
        }
    }
}
