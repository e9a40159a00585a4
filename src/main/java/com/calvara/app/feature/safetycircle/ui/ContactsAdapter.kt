/*
 * Shows safety contacts as RecyclerView rows and hands edit, delete and enable-toggle actions back
 * through the three constructor callbacks. Updates are diffed by contact id for row identity and
 * by equals for content. Each bind fills in initials, name, a relationship-and-phone line, status
 * badges, an enabled switch and a popup menu, and dims rows of disabled contacts.
 */
package com.calvara.app.feature.safetycircle.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ContactRowBinding
import com.calvara.app.AppResources
import com.calvara.app.core.ui.components.BadgeStyle
import app.contact.SafetyContact

class ContactsAdapter(
    private val onEdit: (SafetyContact) -> Unit,
    private val onDelete: (SafetyContact) -> Unit,
    private val onEnabledChanged: (SafetyContact, Boolean) -> Unit
) : ListAdapter<SafetyContact, ContactsAdapter.ContactViewHolder>(ContactDiffCallback) {

    class ContactViewHolder(val binding: ContactRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
        /**
         * The parent is passed only so layout params apply; attachToRoot is false because
         * RecyclerView attaches the row itself.
         */
        val view = LayoutInflater.from(parent.context).inflate(AppResources.Layout.item_contact, parent, false)
        return ContactViewHolder(ContactRowBinding.bind(view))
    }

    /**
     * Initials take the first letter of at most two non-empty words: "  ada  van lovelace" trims
     * and splits, the empty pieces are filtered out, and "ada", "van" give "AV"; a blank name
     * gives an empty string.
     */
    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        val contact = getItem(position)
        val context = holder.itemView.context
        val binding = holder.binding

        // Bind Initials
        binding.initials.text = contact.name.trim()
            .split(" ")
            .filter { it.isNotEmpty() }
            .take(2)
            .joinToString("") { it.first().uppercase() }

        // Bind Name
        binding.contactName.text = contact.name

        // Bind Details
        binding.contactDetails.text = context.getString(
            AppResources.Strings.contact_details_format,
            context.getString(contact.relationship.labelRes),
            contact.phoneNumber
        )

        // Bind Badges
        binding.primaryBadge.isVisible = contact.primary
        if (contact.primary) {
            // The primary badge gets no label, and is only styled when it is visible.
            binding.primaryBadge.setStatus(BadgeStyle.PRIMARY, null)
        }

        // Unlike the other badges, the priority badge has no visibility toggle here and is
        // refreshed on every bind.
        binding.priorityBadge.setStatus(BadgeStyle.SAMPLE, context.getString(AppResources.Strings.contact_priority_format, contact.priority))

        binding.disabledBadge.isVisible = !contact.enabled
        if (!contact.enabled) {
            binding.disabledBadge.setStatus(BadgeStyle.COMING_SOON, context.getString(AppResources.Strings.badge_disabled))
        }

        binding.inAppBadge.isVisible = contact.inApp
        if (contact.inApp) {
            binding.inAppBadge.setStatus(BadgeStyle.AVAILABLE, context.getString(AppResources.Strings.circle_also_in_app))
        }

        // Bind Enabled Switch
        // Temporarily remove listener to avoid triggers during binding
        binding.enabledSwitch.setOnCheckedChangeListener(null)
        // A recycled row still holds the previous contact's listener, so without clearing it
        // first, setting isChecked could report a change for the wrong contact.
        binding.enabledSwitch.isChecked = contact.enabled
        // The lambda captures the contact from this bind, so a toggle reports that snapshot until
        // the row is bound again.
        binding.enabledSwitch.setOnCheckedChangeListener { _, isChecked ->
            onEnabledChanged(contact, isChecked)
        }
        binding.enabledSwitch.contentDescription = context.getString(AppResources.Strings.cd_contact_enabled, contact.name)

        // Bind Menu actions
        binding.menuButton.contentDescription = context.getString(AppResources.Strings.cd_contact_menu, contact.name)
        binding.menuButton.setOnClickListener { showPopupMenu(it, contact) }
        // Tapping anywhere on the row has the same effect as Edit in the menu.
        binding.root.setOnClickListener { onEdit(contact) }

        // Visual alpha effect for disabled contacts
        binding.root.alpha = if (contact.enabled) 1.0f else DISABLED_ALPHA
    }

    private fun showPopupMenu(anchorView: android.view.View, contact: SafetyContact) {
        val popup = PopupMenu(anchorView.context, anchorView)
        popup.menuInflater.inflate(AppResources.Menu.contact_actions, popup.menu)
        popup.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                AppResources.Id.action_edit_contact -> onEdit(contact)
                AppResources.Id.action_delete_contact -> onDelete(contact)
            }
            // Returning true marks every click as handled, including ids that match neither
            // branch.
            true
        }
        popup.show()
    }

    object ContactDiffCallback : DiffUtil.ItemCallback<SafetyContact>() {
        override fun areItemsTheSame(oldItem: SafetyContact, newItem: SafetyContact): Boolean {
            // Matching ids let DiffUtil treat an item as the same row, so it can animate a move or
            // change instead of a removal and insertion.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: SafetyContact, newItem: SafetyContact): Boolean {
            // Relies on SafetyContact.equals, so any differing field rebinds the row.
            return oldItem == newItem
        }
    }

    private companion object {
        /**
         * Rows of disabled contacts are drawn at 80% opacity.
         */
        const val DISABLED_ALPHA = 0.8f
    }
}
