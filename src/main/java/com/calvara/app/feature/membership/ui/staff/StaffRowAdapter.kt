/*
 * Shows StaffRow items in a RecyclerView, one row layout per item with a title, an optional detail
 * line, an optional action button and an optional whole-row click. setRows swaps in a new list and
 * redraws every row. onCreateViewHolder builds a DetailRowBinding from the inflated layout, and
 * onBindViewHolder maps each item's text and callbacks onto those views.
 */
package com.calvara.app.feature.membership.ui.staff

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.DetailRowBinding
import com.google.android.material.button.MaterialButton
import com.calvara.app.R

/**
 * RecyclerView adapter displaying [StaffRow] items.
 */
class StaffRowAdapter : RecyclerView.Adapter<StaffRowAdapter.StaffRowViewHolder>() {

    /**
     * Replaced as a whole by setRows and never changed in place here.
     */
    private var rows: List<StaffRow> = emptyList()

    /**
     * Updates the dataset and refreshes the adapter view.
     */
    fun setRows(list: List<StaffRow>) {
        rows = list
        // With no diffing, every visible row is rebound after each setRows call.
        notifyDataSetChanged()
    }

    /**
     * Returns view holder binding for the custom staff row item layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StaffRowViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_staff_row, parent, false)
        // Tracks the id being looked up so a missing view can be reported by name.
        var id = R.id.rowAction
        // The views are looked up in turn, and id moves on only after a success. If rowDetail is
        // missing, id still holds rowDetail when the exception is built.
        val rowAction = ViewBindings.findChildViewById<MaterialButton>(view, id)
        if (rowAction != null) {
            id = R.id.rowDetail
            val rowDetail = ViewBindings.findChildViewById<TextView>(view, id)
            if (rowDetail != null) {
                id = R.id.rowTitle
                val rowTitle = ViewBindings.findChildViewById<TextView>(view, id)
                if (rowTitle != null) {
                    return StaffRowViewHolder(
                        binding = DetailRowBinding(view as LinearLayout, rowAction, rowDetail, rowTitle)
                    )
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun getItemCount(): Int = rows.size

    override fun onBindViewHolder(holder: StaffRowViewHolder, position: Int) {
        val rowItem = rows[position]
        val binding = holder.binding
        binding.rowTitle.text = rowItem.title
        binding.rowDetail.text = rowItem.detail
        // An empty detail hides the line instead of leaving a blank gap.
        binding.rowDetail.visibility = if (rowItem.detail.isNotEmpty()) View.VISIBLE else View.GONE

        binding.rowAction.visibility = if (rowItem.actionLabel != null) View.VISIBLE else View.GONE
        binding.rowAction.text = rowItem.actionLabel
        // Gives the button a spoken label that includes the row, for example "Open: Row A". With
        // no label the description becomes null.
        binding.rowAction.contentDescription = rowItem.actionLabel?.let { "$it: ${rowItem.title}" }

        // Set on every bind so a recycled holder never keeps the previous row's callback. A null
        // onAction makes the click do nothing.
        binding.rowAction.setOnClickListener {
            rowItem.onAction?.invoke()
        }

        // Set explicitly because passing a null listener below does not reset the clickability
        // left from an earlier row.
        binding.root.isClickable = rowItem.onOpen != null
        binding.root.setOnClickListener(rowItem.onOpen?.let { open -> View.OnClickListener { open() } })
    }

    /**
     * RecyclerView view holder keeping the row's binding.
     *
     * @property binding The row view binding.
     */
    class StaffRowViewHolder(
        val binding: DetailRowBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
