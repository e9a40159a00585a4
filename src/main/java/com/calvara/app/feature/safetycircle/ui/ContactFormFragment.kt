/*
 * Drives a contact editor screen: onViewCreated adapts the title and delete button to whether the
 * view model is editing, fills the relationship and priority dropdowns, and attaches listeners for
 * the fields, switch and buttons. Dropdown picks and clicks go to listener objects built from this
 * fragment, while ContactFormStateHandler renders each uiState emission once the lifecycle is
 * started.
 */
package com.calvara.app.feature.safetycircle.ui

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.calvara.app.AppResources
import com.calvara.app.core.ui.BaseBindingFragment
import com.calvara.app.core.ui.clearErrorOnTextChange
import com.calvara.app.core.ui.collectWhenStarted
import app.ui.binding.ContactEditorBinding
import app.contact.ContactRelationship

class ContactFormFragment : BaseBindingFragment<ContactEditorBinding>(ContactEditorBinding::inflate) {

    /**
     * Scoped to this fragment, so it outlives view recreation; its factory comes from
     * createViewModelFactory.
     */
    val viewModel: ContactFormViewModel by viewModels { createViewModelFactory() }

    /**
     * Loaded once per fragment instance and reused when the view is recreated.
     */
    internal val priorityLabels by lazy { loadPriorityLabels() }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        binding.formTitle.setText(
            if (viewModel.isEditing) {
                AppResources.Strings.contact_form_edit_title
            } else {
                AppResources.Strings.contact_form_add_title
            },
        )
        binding.deleteButton.isVisible = viewModel.isEditing
        // Labels keep the declaration order of ContactRelationship.entries, so dropdown position
        // matches entry index.
        val relationshipLabels =
            ContactRelationship.entries.map { relationship ->
                getString(relationship.labelRes)
            }
        binding.relationshipInput.setAdapter(
            ArrayAdapter(
                requireContext(),
                android.R.layout.simple_dropdown_item_1line,
                relationshipLabels,
            ),
        )
        binding.priorityInput.setAdapter(
            ArrayAdapter(
                requireContext(),
                android.R.layout.simple_dropdown_item_1line,
                priorityLabels,
            ),
        )
        binding.relationshipInput.onItemClickListener = ContactFormItemClickListener(this, 0)
        binding.priorityInput.onItemClickListener = ContactFormItemClickListener(this, 1)
        // New contacts start with the third priority label preselected.
        if (savedInstanceState == null && !viewModel.isEditing) {
            // Skipped when savedInstanceState exists so the restored choice stays. This needs at
            // least three labels, and false stops the text from filtering the dropdown.
            binding.priorityInput.setText(priorityLabels[2], false)
        }

        // Each layout's error clears as soon as the user edits its text.
        listOf(binding.nameLayout, binding.phoneLayout, binding.emailLayout).forEach { it.clearErrorOnTextChange() }
        binding.enabledSwitch.setOnCheckedChangeListener(loadPrimarySwitchListener())
        binding.saveButton.setOnClickListener(loadSaveClickListener())
        binding.deleteButton.setOnClickListener(loadDeleteClickListener())
        collectWhenStarted(viewModel.uiState, ContactFormStateHandler(this))
    }

    companion object {
        const val ARG_CONTACT_ID = "contactId"
        const val NEW_CONTACT = -1L
    }
}
