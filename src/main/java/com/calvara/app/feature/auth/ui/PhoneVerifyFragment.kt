/*
 * Runs a phone sign-in screen that asks for a number, then a code, and leaves once the state names
 * a destination. The buttons and keyboard actions are wired to shared listener classes, each given
 * this fragment and a numeric index. Every state from the view model's uiState flow goes through
 * render, which sets the blocks, buttons and notices from that one state. render also remembers
 * the last auth error it showed, so it scrolls to each new error only once.
 */
package com.calvara.app.feature.auth.ui

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.fragment.findNavController
import com.calvara.app.R
import com.calvara.app.appContainer
import com.calvara.app.core.ui.BaseBindingFragment
import com.calvara.app.core.ui.collectWhenStarted
import com.calvara.app.core.ui.showError
import app.ui.binding.PhoneVerificationBinding as FragmentPhoneVerifyBinding

class PhoneVerifyFragment : BaseBindingFragment<FragmentPhoneVerifyBinding>(FragmentPhoneVerifyBinding::inflate) {

    /**
     * The factory lambda runs only when the view model is first needed, so the app container is
     * read then, not when the fragment is built.
     */
    val viewModel: PhoneVerifyViewModel by viewModels {
        val container = appContainer()
        viewModelFactory { initializer { InitializerLambda(1, container)(this) as PhoneVerifyViewModel } }
    }
    /**
     * Holds the key of the auth error last rendered, made from the error and its message. It is
     * null while no error shows, so an error that clears and then comes back scrolls into view
     * again.
     */
    private var lastShownMessage: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Every edit clears the code error; six digits submit on their own.
        binding.codeInput.addTextChangedListener(CodeTextWatcher(this))
        binding.codeInput.setOnEditorActionListener(EditorActionListener(this, 0))
        binding.phoneInput.setOnEditorActionListener(EditorActionListener(this, 1))

        binding.verifyButton.setOnClickListener(PhoneVerifyClickListener(this, 0))
        binding.resendButton.setOnClickListener(PhoneVerifyClickListener(this, 1))
        binding.useAnotherNumberButton.setOnClickListener(PhoneVerifyClickListener(this, 2))
        binding.sendCodeButton.setOnClickListener(PhoneVerifyClickListener(this, 3))
        binding.cancelNumberButton.setOnClickListener(PhoneVerifyClickListener(this, 4))
        binding.backToSignInButton.setOnClickListener(PhoneVerifyClickListener(this, 5))

        collectWhenStarted(viewModel.uiState) { render(it) }
    }

    /**
     * Clears any code on screen and asks for a new one for the entered number.
     */
    fun requestCode() {
        // Clearing the text also fires the code watcher, which clears any code error.
        binding.codeInput.text = null
        viewModel.submitPhone(binding.phoneInput.text.toString())
    }

    private fun render(state: PhoneVerifyUiState) {
        // The three blocks never show together: lost overrides everything, and otherwise
        // askingForNumber picks the number block or the code block.
        binding.lostBlock.isVisible = state.lost
        binding.numberBlock.isVisible = !state.lost && state.askingForNumber
        binding.codeBlock.isVisible = !state.lost && !state.askingForNumber
        binding.cancelNumberButton.isVisible = state.canCancelNumberChange

        // Both strings get the number with a fixed +91 prefix; a null phoneHint leaves just "+91
        // ".
        binding.sentToText.text = getString(
            if (state.codeSent) R.string.phone_verify_sent_to
            else R.string.phone_verify_not_sent,
            "+91 ${state.phoneHint.orEmpty()}",
        )
        showError(binding.codeLayout, state.codeError)
        showError(binding.phoneLayout, state.phoneError)

        // Whether the button is enabled comes only from canSendCode. The countdown only changes
        // its label: 5 gives the timed text with 5, while 0 or less gives the plain text.
        binding.resendButton.isEnabled = state.canSendCode
        binding.resendButton.text = if (state.resendInSeconds > 0) {
            getString(R.string.action_send_new_code_in, state.resendInSeconds.toInt())
        } else {
            getString(R.string.action_send_new_code)
        }

        binding.verifyButton.isEnabled = !state.isBusy
        binding.sendCodeButton.isEnabled = !state.isBusy
        binding.progress.isVisible = state.isBusy

        val authError = state.authError
        // While lost, the notice stays hidden even if there is an error, but its message is still
        // set below.
        binding.errorNotice.isVisible = authError != null && !state.lost
        if (authError != null) {
            binding.errorNotice.setMessage(
                authError.resolveMessage(requireContext(), state.authMessage),
            )
        }

        // Scroll to the error only when a different one appears.
        val shownMessage = authError?.let { "$it:${state.authMessage}" }
        if (shownMessage != null && shownMessage != lastShownMessage) {
            // Posting waits for the layout pass, so the notice is measured after it becomes
            // visible rather than while it is still hidden.
            binding.errorNotice.post(ScrollToErrorRunnable(this))
        }
        // This is updated on every render, including to null.
        lastShownMessage = shownMessage

        // newCodeSent shows the info notice and then calls dismissNotices. Without it, an auth
        // error hides the notice; otherwise the notice keeps its current visibility.
        if (state.newCodeSent) {
            binding.infoNotice.isVisible = true
            viewModel.dismissNotices()
        } else if (authError != null) {
            binding.infoNotice.isVisible = false
        }

        // Each destination clears the messages before navigating; null keeps the user on this
        // screen.
        when (state.done) {
            AuthDestination.MAKE_PROFILE -> {
                viewModel.clearMessages()
                findNavController().navigate(R.id.action_phone_verify_to_profile)
            }
            AuthDestination.HOME -> {
                viewModel.clearMessages()
                findNavController().navigate(R.id.action_phone_verify_to_start)
            }
            AuthDestination.SIGN_UP -> {
                viewModel.clearMessages()
                findNavController().navigate(R.id.action_phone_verify_to_register)
            }
            null -> Unit
        }
    }
}
