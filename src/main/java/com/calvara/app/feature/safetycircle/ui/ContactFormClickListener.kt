/*
 * Builds the contact form's save and delete click listeners. Save reads every input, maps the
 * shown relationship and priority labels back to values and passes them to the view model. Delete
 * first asks for confirmation and hands the confirm button to ContactFormDialogListener.
 */
package com.calvara.app.feature.safetycircle.ui

import android.view.View
import com.calvara.app.AppResources
import app.contact.ContactRelationship
import com.google.android.material.dialog.MaterialAlertDialogBuilder

internal fun ContactFormFragment.loadSaveClickListener(): View.OnClickListener =
    View.OnClickListener {
        // The relationship is found by comparing each entry's localized label with the field text,
        // so text that matches no label gives null.
        val relationship =
            ContactRelationship.entries.firstOrNull {
                getString(it.labelRes) == binding.relationshipInput.text.toString()
            }
        // The index comes from priorityLabels: the second label gives index 1, sent as rank 2, and
        // text not in the list gives -1.
        val rank = priorityLabels.indexOf(binding.priorityInput.text.toString())
        viewModel.onSaveClicked(
            name = binding.nameInput.text.toString(),
            phone = binding.phoneInput.text.toString(),
            email = binding.emailInput.text.toString(),
            relationship = relationship,
            // Ranks are 1-based; an unknown label sends no rank.
            priority = if (rank >= 0) rank + 1 else null,
            isPrimary = binding.primarySwitch.isChecked,
            allowSos = binding.enabledSwitch.isChecked,
        )
    }

internal fun ContactFormFragment.loadDeleteClickListener(): View.OnClickListener =
    View.OnClickListener {
        // A blank name falls back to a generic phrase in the confirmation message.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(AppResources.Strings.delete_contact_title)
            .setMessage(
                getString(
                    AppResources.Strings.delete_contact_message,
                    binding.nameInput.text.toString().ifBlank { getString(AppResources.Strings.this_person) },
                ),
            )
            .setNegativeButton(AppResources.Strings.action_cancel, null)
            .setPositiveButton(AppResources.Strings.action_remove, ContactFormDialogListener(this))
            .show()
    }
