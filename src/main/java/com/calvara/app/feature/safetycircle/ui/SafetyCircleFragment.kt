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
import com.calvara.app.databinding.FragmentSafetyCircleBinding
import app.contact.SafetyContact
import kotlinx.coroutines.launch

/**
 * The trusted-contact list together with the alert controls. Every screen state is
 * derived from the immutable [SafetyCircleUiState].
 */
class SafetyCircleFragment : BaseBindingFragment<FragmentSafetyCircleBinding>(FragmentSafetyCircleBinding::inflate) {

    private val viewModel: SafetyCircleViewModel by viewModels { appContainer().factory }

    private val alertsViewModel: SafetyAlertsViewModel by viewModels { appContainer().factory }

    private val adapter = ContactsAdapter(
        onRowClick = ::openForm,
        onLongClick = ::confirmDelete,
        onFavoriteToggle = { contact, favorite ->
            viewModel.setFavorite(contact, favorite)
        },
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.contactList.adapter = adapter
        binding.addContactButton.setOnClickListener { openForm(null) }

        binding.alertsOnButton.setOnClickListener { alertsViewModel.enable() }
        binding.alertsOffButton.setOnClickListener { alertsViewModel.disable() }
        binding.alertsTestButton.setOnClickListener { alertsViewModel.sendTest() }
        binding.alertsTellButton.setOnClickListener {
            // tell() suspends, so it runs in lifecycleScope and is cancelled if the fragment is
            // destroyed.
            lifecycleScope.launch { alertsViewModel.tell() }
        }

        collectWhenStarted(viewModel.uiState, ::render)
        collectWhenStarted(alertsViewModel.ui, ::renderAlerts)
    }

    override fun onResume() {
        super.onResume()
        // Contacts are re-fetched on return only once a load has finished; alerts are refreshed on
        // every resume.
        if (viewModel.uiState.value.hasLoaded) {
            viewModel.refresh()
        }
        alertsViewModel.refresh()
    }

    private fun render(state: SafetyCircleUiState) {
        adapter.submit(state.contacts)
        binding.progress.isVisible = state.isLoading
        // The list is hidden whenever there are no contacts, including after a failure, leaving
        // the error notice or empty state alone on screen.
        binding.contactList.isVisible = state.contacts.isNotEmpty()
        // Shown only after a load has finished with no contacts and no failure, so it never
        // appears during the first load or alongside the error notice.
        binding.emptyState.isVisible = state.hasLoaded && state.contacts.isEmpty() && state.failure == null
        val failure = state.failure
        binding.errorNotice.isVisible = failure != null
        if (failure != null) {
            binding.errorNotice.setMessage(errorMessage(failure, requireContext()))
        }

        // The session has ended: clear the flag, then tell the user.
        if (state.sessionExpired) {
            // Clearing first matters because render runs on every emission; a flag left set would
            // show the alert again on each later state.
            viewModel.clearState()
            showSessionAlert()
        }
    }

    private fun renderAlerts(ui: SafetyAlertsUi) {
        renderAlertSurface(
            AlertSurface(
                status = binding.alertsStatus,
                testStatus = binding.alertsTestStatus,
                onButton = binding.alertsOnButton,
                offButton = binding.alertsOffButton,
                testButton = binding.alertsTestButton,
                tellButton = binding.alertsTellButton,
                capabilities = { CheckPermissions.capabilities(requireContext()) },
                resources = AndroidAlertResources(requireContext()),
            ),
            ui,
        )
    }

    private fun openForm(contact: SafetyContact?) {
        // The contact's id, or -1 when a new contact is to be added.
        val arguments = bundleOf("contactId" to (contact?.id ?: -1L))
        findNavController().navigate(R.id.contactFormFragment, arguments)
    }

    private fun confirmDelete(contact: SafetyContact) {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.delete_contact_title)
            .setMessage(getString(R.string.delete_contact_message, contact.name))
            .setNegativeButton(R.string.action_cancel, null)
            .setPositiveButton(R.string.action_remove) { _, _ ->
                lifecycleScope.launch {
                    // The delete runs in lifecycleScope; it is cancelled if the fragment is
                    // destroyed before it completes.
                    viewModel.delete(contact)
                }
            }
            .show()
    }
}
