/*
 * Shows a fixed list of FeatureItem entries as tappable card rows in a RecyclerView.
 * onCreateViewHolder inflates the row layout and builds a SettingsRowBinding by hand, failing at
 * once if any required child view is missing. onBindViewHolder then fills that binding from the
 * item at the given position: the icon and its colours, the texts, the badge, the chevron, the
 * click action and a spoken description. The list is kept as passed in and nothing here signals
 * changes, so the rows only reflect the list's contents at the time each row is bound.
 */
package com.calvara.app.core.ui.components

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import com.calvara.app.AppResources
import com.calvara.app.R
import com.calvara.app.core.ui.trimTrailing
import app.ui.binding.SettingsRowBinding
import theme.resolveColor

internal class FeatureRowAdapter(
    private val items: List<FeatureItem>,
) : RecyclerView.Adapter<FeatureRowAdapter.FeatureRowViewHolder>() {

    /**
     * Each child is looked up by id so that a layout missing one of them is reported by resource
     * name rather than failing later during binding.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeatureRowViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(AppResources.Layout.item_feature_row, parent, false)

        // The return type Nothing lets each lookup below use it after the elvis operator while
        // keeping a non-null view type.
        fun missingView(id: Int): Nothing = throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(id),
        )

        val chevron = ViewBindings.findChildViewById<ImageView>(view, AppResources.Id.chevron)
            ?: missingView(AppResources.Id.chevron)
        val iconContainer = ViewBindings.findChildViewById<ImageView>(view, AppResources.Id.iconContainer)
            ?: missingView(AppResources.Id.iconContainer)
        val rowDescription = ViewBindings.findChildViewById<TextView>(view, AppResources.Id.rowDescription)
            ?: missingView(AppResources.Id.rowDescription)
        val rowTitle = ViewBindings.findChildViewById<TextView>(view, AppResources.Id.rowTitle)
            ?: missingView(AppResources.Id.rowTitle)
        val statusBadge = ViewBindings.findChildViewById<StatusBadgeView>(view, AppResources.Id.statusBadge)
            ?: missingView(AppResources.Id.statusBadge)
        // The cast throws if the inflated root is not a MaterialCardView, because the binding
        // requires that root type.
        val binding = SettingsRowBinding(
            view as MaterialCardView,
            chevron,
            iconContainer,
            rowDescription,
            rowTitle,
            statusBadge,
        )
        return FeatureRowViewHolder(binding)
    }

    /**
     * Every field is rewritten on each bind, so a recycled holder keeps nothing from the item it
     * showed before.
     */
    override fun onBindViewHolder(holder: FeatureRowViewHolder, position: Int) {
        val item = items[position]
        val context = holder.itemView.context
        val title = context.getString(item.titleRes)
        val description = context.getString(item.descriptionRes)
        // Emergency items take the error container and error colours, and all other items take the
        // primary container colours. The colours are resolved from the row's theme attributes, so
        // they follow the current theme.
        val iconContainerColor = holder.binding.root.resolveColor(
            if (item.isEmergency) R.attr.colorErrorContainer else R.attr.colorPrimaryContainer,
        )
        val iconContentColor = holder.binding.root.resolveColor(
            if (item.isEmergency) R.attr.colorError else R.attr.colorOnPrimaryContainer,
        )

        holder.binding.apply {
            iconContainer.setImageResource(item.iconRes)
            iconContainer.backgroundTintList = ColorStateList.valueOf(iconContainerColor)
            iconContainer.imageTintList = ColorStateList.valueOf(iconContentColor)
            rowTitle.text = title
            rowDescription.text = description

            // The badge style is only applied when there is one. The visibility line after it is
            // what hides a badge left over from a recycled row.
            item.status?.let { statusBadge.setStatus(it) }
            statusBadge.isVisible = item.status != null
            // The chevron shows for rows with no status or with AVAILABLE. For example, a PREVIEW
            // row shows its badge but no chevron.
            chevron.isVisible = item.status == null || item.status == BadgeStyle.AVAILABLE
            root.setOnClickListener { item.onClick() }

            // The trimmed title and description feed the spoken label only. The visible texts keep
            // their original strings.
            val titleForA11y = title.trimTrailing()
            val descriptionForA11y = description.trimTrailing()
            // Rows without a status use the two-argument format. Rows with a status also pass the
            // badge's own label string as the third argument.
            root.contentDescription = if (item.status == null) {
                context.getString(
                    AppResources.Strings.cd_feature_row_plain,
                    titleForA11y,
                    descriptionForA11y,
                )
            } else {
                context.getString(
                    AppResources.Strings.cd_feature_row,
                    titleForA11y,
                    descriptionForA11y,
                    context.getString(item.status.labelRes),
                )
            }
        }
    }

    override fun getItemCount(): Int = items.size

    internal class FeatureRowViewHolder(
        val binding: SettingsRowBinding,
    ) : RecyclerView.ViewHolder(binding.root)
}
