/*
 * Draws a RegisterUiState onto the register fragment's views, in this order: field errors, the
 * formatted birth date, loading locks, the lost-session layout, the error notice, and then
 * navigation to the profile screen when navigateToProfile is set.
 */
package com.calvara.app.feature.auth.ui

import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import com.calvara.app.R
import com.calvara.app.core.ui.showError
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

internal class RegisterStateRenderer(private val fragment: RegisterFragment) : (RegisterUiState) -> Unit {
    override fun invoke(state: RegisterUiState) {
        showError(fragment.binding.fullNameLayout, state.fullNameError)
        showError(fragment.binding.dateOfBirthLayout, state.dateOfBirthError)

        // A null date gives empty text, and a set date is shown in the long localized style.
        val text = state.dateOfBirth
            ?.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG))
            .orEmpty()
        // The field is only rewritten when its text differs, which avoids repeating setText on
        // every render.
        if (fragment.binding.dateOfBirthInput.text.toString() != text) {
            fragment.binding.dateOfBirthInput.setText(text)
        }

        fragment.binding.progress.isVisible = state.isLoading
        fragment.binding.registerButton.isEnabled = !state.isLoading

        // When lost is set, the moving button is hidden, both input layouts are disabled, and the
        // register button changes its label to ask for the number again.
        fragment.binding.movingButton.isVisible = !state.lost
        fragment.binding.movingButton.isEnabled = !state.isLoading
        fragment.binding.fullNameLayout.isEnabled = !state.lost
        fragment.binding.dateOfBirthLayout.isEnabled = !state.lost
        fragment.binding.registerButton.setText(
            if (state.lost) R.string.action_enter_number_again
            else R.string.action_create_account
        )

        fragment.binding.errorNotice.isVisible = state.authError != null || state.lost
        // lost wins over authError: if both are set, the fixed register_lost message is shown and
        // authError's text is not.
        when {
            state.lost -> fragment.binding.errorNotice.setMessage(fragment.getString(R.string.register_lost))
            state.authError != null -> fragment.binding.errorNotice.setMessage(
                state.authError.resolveMessage(fragment.requireContext(), state.authMessage)
            )
        }

        if (state.navigateToProfile) {
            fragment.viewModel.clearError()
            fragment.findNavController().navigate(R.id.action_register_to_profile)
        }
    }
}
