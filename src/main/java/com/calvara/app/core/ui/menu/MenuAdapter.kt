/*
 * Turns a fixed list of menu entries into RecyclerView rows. getItemViewType maps each entry's
 * sealed subtype to a view-type constant, onCreateViewHolder inflates the matching binding, and
 * onBindViewHolder casts the holder back by that same entry type. Header holders only set text.
 * Row holders also set the icon, badge, chevron, click handling and accessibility text from the
 * row's flags.
 */
package com.calvara.app.core.ui.menu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.calvara.app.R
import app.ui.binding.HeaderTextBinding
import app.ui.binding.MenuRowBinding

/**
 * Control-driven drill-in list. Renders [MenuItem2.Header] section labels and [MenuItem2.Row]
 * tap targets; behavior is fully determined by the supplied rows. No row is treated specially.
 */
internal class MenuAdapter(
    private val items: List<MenuItem2>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    /**
     * The sealed when is exhaustive, so a new MenuItem2 subtype will not compile here until it
     * gets a view type.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is MenuItem2.Header -> TYPE_HEADER
        is MenuItem2.Row -> TYPE_ROW
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than TYPE_HEADER gets a row holder, so the two constants must stay
        // distinct.
        return if (viewType == TYPE_HEADER) {
            HeaderViewHolder(
                HeaderTextBinding.inflate(inflater, parent, false),
            )
        } else {
            RowViewHolder(
                MenuRowBinding.inflate(inflater, parent, false),
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts hold because RecyclerView binds a holder created for this position's own view
        // type.
        when (val item = items[position]) {
            is MenuItem2.Header -> (holder as HeaderViewHolder).bind(item)
            is MenuItem2.Row -> (holder as RowViewHolder).bind(item)
        }
    }

    private class HeaderViewHolder(
        private val binding: HeaderTextBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(header: MenuItem2.Header) {
            binding.headerTitle.setText(header.titleRes)
        }
    }

    private class RowViewHolder(
        private val binding: MenuRowBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(row: MenuItem2.Row) {
            val context = binding.root.context
            val title = context.getString(row.titleRes)
            binding.rowTitle.text = title

            // Holders are recycled, so visibility is reset on every bind. A null icon hides the
            // view but leaves its previous drawable in place.
            binding.rowIcon.isVisible = row.iconRes != null
            row.iconRes?.let { binding.rowIcon.setImageResource(it) }

            // Coming Soon rows are visibly inactive: no chevron, badge shown, un-clickable.
            binding.comingSoonLabel.isVisible = row.isComingSoon
            binding.chevron.isVisible = !row.isComingSoon

            // Setting the listener and clickability on every bind stops a recycled holder from
            // keeping an earlier row's action.
            binding.root.setOnClickListener(if (row.isComingSoon) null else View.OnClickListener { row.onClick() })
            binding.root.isClickable = !row.isComingSoon
            binding.root.contentDescription =
                if (row.isComingSoon) {
                    // The row title is passed as the format argument of cd_menu_item_coming_soon.
                    context.getString(R.string.cd_menu_item_coming_soon, title)
                } else {
                    title
                }
        }
    }

    private companion object {
        const val TYPE_HEADER = 0
        const val TYPE_ROW = 1
    }
}
