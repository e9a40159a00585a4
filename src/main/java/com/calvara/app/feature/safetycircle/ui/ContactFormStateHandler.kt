/*
 * Applies a ContactFormUiState to the contact form screen. It fills the inputs once from a loaded
 * contact, shows errors per field, locks the buttons while saving or loading, shows any request
 * failure, and then either raises the session alert or leaves the form. Session expiry is checked
 * before finished, so an expired session shows the alert instead of navigating up.
 */
package com.calvara.app.feature.safetycircle.ui

import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import com.calvara.app.AppResources
import com.calvara.app.core.ui.errorMessage
import com.calvara.app.core.ui.showError
import com.calvara.app.core.ui.showSessionAlert

internal class ContactFormStateHandler(
    private val fragment: ContactFormFragment,
) : (ContactFormUiState) -> Unit {
    override fun invoke(state: ContactFormUiState) {
        val b = fragment.binding

        // Fill the form from the loaded contact only once, so a repeated
        // delivery does not overwrite what the user has typed.
        val contact = state.loadedContact
        if (contact != null && !state.formPopulated) {
            b.nameInput.setText(contact.name)
            b.phoneInput.setText(contact.phoneNumber)
            b.emailInput.setText(contact.email ?: "")
            // Passing false to setText stops the dropdown fields from filtering and popping up
            // suggestions when they are filled in code.
            b.relationshipInput.setText(fragment.getString(contact.relationship.labelRes), false)
            // Priority counts from 1, so priority 1 uses label index 0. A value outside the label
            // list throws.
            b.priorityInput.setText(fragment.priorityLabels[contact.priority - 1], false)
            b.enabledSwitch.isChecked = contact.enabled
            b.primarySwitch.isChecked = contact.primary
            // The primary switch follows the enabled switch: a disabled contact can't be made
            // primary and is shown unchecked.
            b.primarySwitch.isEnabled = contact.enabled
            if (!contact.enabled) b.primarySwitch.isChecked = false
            fragment.viewModel.dismissProblem()
        }

        showError(b.nameLayout, state.errors.name)
        showError(b.phoneLayout, state.errors.phone)
        showError(b.emailLayout, state.errors.email)
        showError(b.relationshipLayout, state.errors.relationship)
        showError(b.priorityLayout, state.errors.priority)

        val busy = state.isSaving || state.isLoadingContact
        b.progress.isVisible = busy
        b.saveButton.isEnabled = !(state.isSaving || state.isLoadingContact)
        b.deleteButton.isEnabled = !(state.isSaving || state.isLoadingContact)

        val failure = state.failure
        b.errorNotice.isVisible = failure != null
        if (failure != null) b.errorNotice.setMessage(failure.errorMessage(fragment.requireContext()))

        if (state.sessionExpired) {
            fragment.viewModel.dismissDialog()
            fragment.showSessionAlert()
        } else if (state.finished && fragment.findNavController().currentDestination?.id == AppResources.Id.contactFormFragment) {
            // Only navigate up while this form is still the current destination.
            fragment.findNavController().navigateUp()
        }
    }
}
