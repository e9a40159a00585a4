package com.calvara.app.feature.safetycircle.ui

import android.view.View
import com.calvara.app.AppResources
import app.contact.ContactRelationship
import com.google.android.material.dialog.MaterialAlertDialogBuilder

private fun ContactFormFragment.loadSaveClickListener(): View.OnClickListener =
    View.OnClickListener {
        // Relationship is found by comparing its localized label with the field text; no match
        // sends null.
        val relationship =
            ContactRelationship.all().firstOrNull {
                getString(it.labelRes) == binding.relationshipInput.text.toString()
            }
        // Rank is -1 for text not among the priority labels; e.g. the second label gives rank 1,
        // priority 2.
        val rank = priorityLabels.indexOf(binding.priorityInput.text.toString())
        viewModel.save(
            name = binding.nameInput.text.toString(),
            phoneE164 = binding.phoneInput.text.toString(),
            email = binding.emailInput.text.toString(),
            relationship = relationship,
            // Ranks are 1-based; an unknown label sends no rank.
            priority = if (rank >= 0) rank + 1 else null,
            primary = binding.primarySwitch.isChecked,
            enabled = binding.enabledSwitch.isChecked,
        )
    }

private fun ContactFormFragment.loadDeleteClickListener(): View.OnClickListener =
    View.OnClickListener {
        // A blank name shows a generic label in the question; only Remove deletes.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(AppResources.Strings.delete_contact_title)
            .setMessage(
                getString(
                    AppResources.Strings.delete_contact_message,
                    binding.nameInput.text.toString().ifBlank { getString(AppResources.Strings.this_person) },
                ),
            )
            .setNegativeButton(AppResources.Strings.action_cancel, null)
            .setPositiveButton(AppResources.Strings.action_remove, DeleteContactListener(this))
            .show()
    }
