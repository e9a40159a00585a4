package com.calvara.app.feature.auth.ui

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.calvara.app.R
import com.calvara.app.core.ui.BaseBindingFragment
import com.calvara.app.core.ui.collectWhenStarted
import com.calvara.app.core.ui.showError
import com.calvara.app.databinding.FragmentPhoneVerifyBinding

class PhoneVerifyFragment : BaseBindingFragment<FragmentPhoneVerifyBinding>(FragmentPhoneVerifyBinding::inflate) {

    private val viewModel: PhoneVerifyViewModel by viewModels {
        PhoneVerifyViewModel.factory(requireContext())
    }
    private var lastShownMessage: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.codeInput.doAfterTextChanged { viewModel.clearCodeError() }
        // Done goes through the button's click path, so the keyboard and a tap submit the same
        // way.
        binding.codeInput.setOnEditorActionListener { _, id, _ ->
            if (id == EditorInfo.IME_ACTION_DONE) {
                binding.verifyButton.performClick()
                true
            } else false
        }
        binding.phoneInput.setOnEditorActionListener { _, id, _ ->
            if (id == EditorInfo.IME_ACTION_DONE) {
                binding.sendCodeButton.performClick()
                true
            } else false
        }

        binding.verifyButton.setOnClickListener {
            viewModel.verify(binding.codeInput.text.toString())
        }
        binding.resendButton.setOnClickListener { requestCode() }
        binding.useAnotherNumberButton.setOnClickListener { viewModel.startChangingNumber() }
        binding.cancelNumberButton.setOnClickListener { viewModel.cancelChangingNumber() }
        binding.sendCodeButton.setOnClickListener {
            viewModel.submitPhone(binding.phoneInput.text.toString())
        }
        binding.backToSignInButton.setOnClickListener {
            findNavController().navigate(R.id.action_phone_verify_to_start)
        }

        collectWhenStarted(viewModel.uiState) { render(it) }
    }

    /**
     * Clears any code on screen and asks for a new one for the entered number.
     */
    private fun requestCode() {
        // Clearing the text also fires the doAfterTextChanged watcher, which clears any code
        // error.
        binding.codeInput.text = null
        viewModel.submitPhone(binding.phoneInput.text.toString())
    }

    private fun render(state: PhoneVerifyUiState) {
        binding.lostBlock.isVisible = state.lost
        // The lost state hides both blocks. Otherwise exactly one of the number and code blocks
        // shows.
        binding.numberBlock.isVisible = !state.lost && state.askingForNumber
        binding.codeBlock.isVisible = !state.lost && !state.askingForNumber
        binding.cancelNumberButton.isVisible = state.canCancelNumberChange

        binding.sentToText.text = getString(
            if (state.codeSent) R.string.phone_verify_sent_to
            else R.string.phone_verify_not_sent,
            "+91 ${state.phoneHint.orEmpty()}",
        )
        binding.codeLayout.showError(state.codeError)
        binding.phoneLayout.showError(state.phoneError)

        binding.resendButton.isEnabled = state.canSendCode
        binding.resendButton.text = if (state.resendInSeconds > 0) {
            getString(R.string.action_send_new_code_in, state.resendInSeconds.toInt())
        } else {
            getString(R.string.action_send_new_code)
        }

        binding.verifyButton.isEnabled = !state.busy
        binding.sendCodeButton.isEnabled = !state.busy
        binding.progress.isVisible = state.busy

        val authError = state.authError
        // The message is still set while lost, but the notice stays hidden.
        binding.errorNotice.isVisible = authError != null && !state.lost
        if (authError != null) {
            binding.errorNotice.setMessage(
                resolveMessage(authError, requireContext(), state.authMessage),
            )
        }

        // Scroll to the error only when a different one appears.
        val shownMessage = authError?.let { "$it:${state.authMessage}" }
        // The key joins the error and its message, so the same error with a new message scrolls
        // again.
        if (shownMessage != null && shownMessage != lastShownMessage) {
            // Posting waits for the layout pass, so the notice's top is measured after it becomes
            // visible rather than while it is still hidden.
            binding.errorNotice.post {
                binding.root.smoothScrollTo(0, binding.errorNotice.top)
            }
        }
        // This becomes null once the error clears, so the same error coming back later scrolls
        // again.
        lastShownMessage = shownMessage

        if (state.newCodeSent) {
            binding.infoNotice.isVisible = true
            // The new-code flag is one-shot. After dismissing it, the notice stays visible until a
            // later auth error hides it.
            viewModel.dismissNotices()
        } else if (authError != null) {
            binding.infoNotice.isVisible = false
        }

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
