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
import com.calvara.app.databinding.FragmentContactFormBinding
import app.contact.ContactRelationship

class ContactFormFragment : BaseBindingFragment<FragmentContactFormBinding>(FragmentContactFormBinding::inflate) {

    private val viewModel: ContactFormViewModel by viewModels {
        // Without arguments, or without the key, the id is NEW_CONTACT (-1L), which is taken to
        // mean a new contact.
        ContactFormViewModel.Factory(arguments?.getLong(ARG_CONTACT_ID, NEW_CONTACT) ?: NEW_CONTACT)
    }

    private val priorityLabels by lazy {
        resources.getStringArray(
            AppResources.Array.contact_priority_labels,
        ).toList()
    }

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
        binding.relationshipInput.setOnItemClickListener { _, _, position, _ ->
            viewModel.updateRelationship(ContactRelationship.entries[position])
        }
        binding.priorityInput.setOnItemClickListener { _, _, _, _ ->
            viewModel.updatePriority(priorityLabels.indexOf(binding.priorityInput.text.toString()).coerceAtLeast(0))
        }
        // New contacts start with the third priority label preselected.
        if (savedInstanceState == null && !viewModel.isEditing) {
            // Runs only on first creation, so a restored selection is not overwritten. The
            // priority array needs at least three labels. Passing false sets the text without
            // filtering the dropdown.
            binding.priorityInput.setText(priorityLabels[2], false)
        }

        listOf(binding.nameLayout, binding.phoneLayout, binding.emailLayout).forEach(::clearErrorOnTextChange)
        binding.enabledSwitch.setOnCheckedChangeListener { _, checked ->
            viewModel.updatePrimary(checked)
        }
        binding.saveButton.setOnClickListener {
            viewModel.save(
                name = binding.nameInput.text.toString(),
                phone = binding.phoneInput.text.toString(),
                email = binding.emailInput.text.toString(),
            )
        }
        binding.deleteButton.setOnClickListener {
            viewModel.delete()
        }
        collectWhenStarted(viewModel.uiState, ::render)
    }

    private fun render(state: ContactFormUiState) {
        binding.progress.isVisible = state.isBusy
        binding.saveButton.isEnabled = !state.isBusy
        // Delete stays disabled for new contacts even when idle.
        binding.deleteButton.isEnabled = !state.isBusy && viewModel.isEditing
        binding.enabledSwitch.isEnabled = !state.isBusy

        // A null relationship clears the field. Passing false keeps the dropdown from filtering.
        binding.relationshipInput.setText(state.relationshipLabelRes?.let(::getString).orEmpty(), false)
        // An out-of-range priority shows the first label instead of throwing.
        binding.priorityInput.setText(priorityLabels.getOrElse(state.priority) { priorityLabels.first() }, false)
        binding.enabledSwitch.isChecked = state.isPrimary
        binding.nameLayout.error = state.nameError?.let(::getString)
        binding.phoneLayout.error = state.phoneError?.let(::getString)
        binding.emailLayout.error = state.emailError?.let(::getString)
        binding.errorNotice.isVisible = state.error != null

        // Leave the form once the contact was saved or deleted.
        if (state.savedContactId != null && state.deletedContactId == null) {
            viewModel.consumeMessages()
            findNavController().navigateUp()
            return
        }
        if (state.deletedContactId != null) {
            viewModel.consumeMessages()
            findNavController().navigateUp()
        }
    }

    companion object {
        const val ARG_CONTACT_ID = "contactId"
        const val NEW_CONTACT = -1L
    }
}
