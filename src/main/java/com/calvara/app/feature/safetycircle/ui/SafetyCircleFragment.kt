/*
 * Shows the user's safety contacts with add, edit, delete and enable controls, next to buttons
 * that drive safety alerts. Two view models back the screen: contact state comes from one and
 * alert state from the other, and both are collected while the view is started. Each resume
 * refreshes contacts once a first load has happened and reloads alerts. Editing opens the contact
 * form by navigation, and deleting first asks the user to confirm.
 */
package com.calvara.app.feature.safetycircle.ui

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.calvara.app.R
import com.calvara.app.core.ui.BaseBindingFragment
import com.calvara.app.core.ui.collectWhenStarted
import com.calvara.app.core.ui.errorMessage
import com.calvara.app.core.ui.showSessionAlert
import app.ui.binding.AlertsBinding
import app.contact.SafetyContact
import kotlinx.coroutines.launch

/**
 * The trusted-contact list together with the alert controls. Every screen state is
 * derived from the immutable [SafetyCircleUiState].
 */
class SafetyCircleFragment : BaseBindingFragment<AlertsBinding>(AlertsBinding::inflate) {

    internal val viewModel: SafetyCircleViewModel by viewModels(factoryProducer = ViewModelFactoryInitializer(0, this))

    internal val alertsViewModel: SafetyAlertsViewModel by viewModels(factoryProducer = ViewModelFactoryInitializer(1, this))

    /**
     * The adapter is created once per fragment instance, so each new view reattaches the same
     * adapter and keeps its current list.
     */
    private val adapter = ContactsAdapter(
        onEdit = ::openForm,
        onDelete = ::confirmDelete,
        onEnabledChanged = ContactToggleListener(this),
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.contactList.adapter = adapter
        binding.addContactButton.setOnClickListener(ClickListener(0, this))

        binding.alertsOnButton.setOnClickListener(ClickListener(1, this))
        binding.alertsOffButton.setOnClickListener(ClickListener(2, this))
        binding.alertsTestButton.setOnClickListener(ClickListener(3, this))
        binding.alertsTellButton.setOnClickListener(ClickListener(4, this))

        collectWhenStarted(viewModel.uiState, ShowEventReference(this))
        collectWhenStarted(alertsViewModel.ui, SafetyCircleStateRenderer(this))
    }

    override fun onResume() {
        super.onResume()
        // Before the first load has finished, no refresh is requested here, but alerts are
        // reloaded on every resume.
        if (viewModel.uiState.value.hasLoaded) {
            viewModel.refresh()
        }
        alertsViewModel.load()
    }

    /**
     * With loading true and cached contacts, the progress bar and the list are both shown. With
     * loading done, no contacts and no failure, only the empty state appears. With no contacts and
     * a failure, the error notice replaces the empty state.
     */
    internal fun renderState(state: SafetyCircleUiState) {
        adapter.submitList(state.contacts)
        binding.progress.isVisible = state.isLoading
        binding.contactList.isVisible = state.contacts.isNotEmpty()
        binding.emptyState.isVisible = state.hasLoaded && state.contacts.isEmpty() && state.failure == null
        val failure = state.failure
        binding.errorNotice.isVisible = failure != null
        if (failure != null) {
            binding.errorNotice.setMessage(failure.errorMessage(requireContext()))
        }

        // The session has ended: clear the flag, then tell the user.
        if (state.sessionExpired) {
            viewModel.clearState()
            showSessionAlert()
        }
    }

    internal fun openForm(contact: SafetyContact?) {
        // The contact's id, or -1 when a new contact is to be added.
        val arguments = bundleOf("contactId" to (contact?.id ?: -1L))
        findNavController().navigate(R.id.contactFormFragment, arguments)
    }

    /**
     * The cancel button has no listener, so it only closes the dialog. The delete runs in the
     * fragment's lifecycle scope, so it is cancelled if the fragment is destroyed.
     */
    private fun confirmDelete(contact: SafetyContact) {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.delete_contact_title)
            .setMessage(getString(R.string.delete_contact_message, contact.name))
            .setNegativeButton(R.string.action_cancel, null)
            .setPositiveButton(R.string.action_remove) { _, _ ->
                lifecycleScope.launch {
                    viewModel.delete(contact)
                }
            }
            .show()
    }
}
