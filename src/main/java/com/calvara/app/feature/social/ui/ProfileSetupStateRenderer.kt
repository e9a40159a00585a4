/*
 * Applies each ProfileSetupUiState to the profile setup fragment's views and acts on the state's
 * one-shot flags. Visibility, enabled state and field errors are set from the state on every call.
 * Prefill, age confirmation, saving and session expiry each trigger an action, and each is
 * followed by a view model call.
 */
package com.calvara.app.feature.social.ui

import android.widget.Toast
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import com.calvara.app.R
import com.calvara.app.core.ui.errorMessage
import com.calvara.app.core.ui.showError
import com.calvara.app.core.ui.showSessionAlert
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

internal class ProfileSetupStateRenderer(
    private val fragment: ProfileSetupFragment
) : (ProfileSetupUiState) -> Unit {
    override fun invoke(state: ProfileSetupUiState) {
        // The spinner shows while loading or saving, and saving disables both buttons so they
        // cannot be pressed again until it ends.
        fragment.binding.progress.isVisible = state.isLoading || state.isSaving
        fragment.binding.ageCard.isVisible = state.needsAgeConfirmation
        // The form stays hidden behind the age card until the age is confirmed.
        fragment.binding.formBlock.isVisible = state.formReady && !state.needsAgeConfirmation
        fragment.binding.saveButton.isEnabled = !state.isSaving
        fragment.binding.confirmAgeButton.isEnabled = !state.isSaving

        showError(fragment.binding.dateOfBirthLayout, state.dateOfBirthError)
        val dateText = state.dateOfBirth?.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG)).orEmpty()
        // The text is set only when it differs, so rendering the same date again does not rewrite
        // the field.
        if (fragment.binding.dateOfBirthInput.text.toString() != dateText) {
            fragment.binding.dateOfBirthInput.setText(dateText)
        }

        // Prefill copies the handle and bio into the inputs, then calls clearMessage.
        state.prefill?.let { profile ->
            fragment.binding.handleInput.setText(profile.handle)
            fragment.binding.bioInput.setText(profile.bio.orEmpty())
            fragment.viewModel.clearMessage()
        }

        // A handleChangeAvailableAt instant shows the wait notice, with that moment given as a
        // long date in the device's time zone.
        val waitUntil = state.profile?.handleChangeAvailableAt
        fragment.binding.handleWait.isVisible = waitUntil != null
        waitUntil?.let {
            val date = it.atZone(ZoneId.systemDefault()).toLocalDate()
                .format(DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG))
            fragment.binding.handleWait.text = fragment.getString(R.string.social_handle_wait, date)
        }
        fragment.showFormError(fragment.binding.handleLayout, state.problems.handle)
        fragment.showFormError(fragment.binding.bioLayout, state.problems.bio)

        val failure = state.failure
        fragment.binding.errorNotice.isVisible = failure != null
        if (failure != null) fragment.binding.errorNotice.setMessage(failure.errorMessage(fragment.requireContext()))

        // When the screen was opened with ageOnly set, it closes right after the age is confirmed.
        if (state.ageJustConfirmed) {
            fragment.viewModel.consumeAgeConfirmed()
            Toast.makeText(fragment.requireContext(), R.string.social_age_confirmed, Toast.LENGTH_SHORT).show()
            if (fragment.arguments?.getBoolean("ageOnly") == true) fragment.findNavController().popBackStack()
        }
        if (state.saved) {
            fragment.viewModel.consumeSaved()
            Toast.makeText(fragment.requireContext(), R.string.social_profile_saved, Toast.LENGTH_SHORT).show()
            // A first-run save goes on to the start destination instead of going back.
            if (fragment.arguments?.getBoolean("firstRun") == true) {
                fragment.findNavController().navigate(R.id.action_profile_setup_to_start)
            } else {
                // An edited profile goes back to where it was opened from, as the fragment's own render does.
                fragment.findNavController().navigateUp()
            }
        }
        if (state.sessionExpired) {
            fragment.viewModel.clearSessionExpired()
            fragment.showSessionAlert()
        }
    }
}
