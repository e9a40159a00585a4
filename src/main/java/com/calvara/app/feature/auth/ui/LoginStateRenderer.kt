/*
 * Draws a LoginUiState onto the login fragment's views: the phone field error, the progress and
 * button lock, the auth error notice, and a jump to phone verification when the state asks for it.
 */
package com.calvara.app.feature.auth.ui

import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import com.calvara.app.R
import com.calvara.app.core.ui.showError

internal class LoginStateRenderer(private val fragment: LoginFragment) : (LoginUiState) -> Unit {
    override fun invoke(state: LoginUiState) {
        showError(fragment.binding.phoneLayout, state.phoneError)
        fragment.binding.progress.isVisible = state.isLoading
        // The login button stays disabled while loading, so no second request starts mid-flight.
        fragment.binding.loginButton.isEnabled = !state.isLoading

        // The notice shows only when authError is set, and its text comes from that error together
        // with authMessage.
        fragment.binding.errorNotice.isVisible = state.authError != null
        state.authError?.let {
            fragment.binding.errorNotice.setMessage(it.resolveMessage(fragment.requireContext(), state.authMessage))
        }

        if (state.navigateToVerification) {
            fragment.viewModel.clearNavigation()
            fragment.findNavController().navigate(R.id.action_login_to_phone_verify)
        }
    }
}
