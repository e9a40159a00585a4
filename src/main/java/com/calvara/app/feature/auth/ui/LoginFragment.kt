package com.calvara.app.feature.auth.ui

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.calvara.app.BuildConfig
import com.calvara.app.MainActivity
import com.calvara.app.R
import com.calvara.app.core.ui.BaseBindingFragment
import com.calvara.app.core.ui.clearErrorOnTextChange
import com.calvara.app.core.ui.collectWhenStarted
import com.calvara.app.databinding.FragmentLoginBinding

class LoginFragment : BaseBindingFragment<FragmentLoginBinding>(FragmentLoginBinding::inflate) {
    private val viewModel: LoginViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.phoneLayout.clearErrorOnTextChange()
        binding.loginButton.setOnClickListener { viewModel.login(binding.phoneInput.text?.toString().orEmpty()) }
        // Any editor action submits, and returning true consumes it so the keyboard's default
        // action does not also run.
        binding.phoneInput.setOnEditorActionListener { _, _, _ -> viewModel.login(binding.phoneInput.text?.toString().orEmpty()); true }
        // This cast throws if the fragment is hosted by any activity other than MainActivity.
        binding.privacyLink.setOnClickListener { (requireActivity() as MainActivity).openPlatformLegalPage(BuildConfig.PRIVACY_URL) }
        binding.termsLink.setOnClickListener { (requireActivity() as MainActivity).openPlatformLegalPage(BuildConfig.TERMS_URL) }
        binding.removeDeletedAccountDataButton.setOnClickListener { viewModel.removeDeletedAccountData() }
        collectWhenStarted(viewModel.uiState, ::render)
        collectWhenStarted(viewModel.deletedAccountData) { deletedAccountData ->
            binding.removeDeletedAccountDataButton.isVisible = deletedAccountData != null
            binding.deletedAccountNotice.isVisible = deletedAccountData != null
            // Every emission overwrites whatever the user has typed; a null value clears the field
            // to empty.
            binding.phoneInput.setText(deletedAccountData?.nationalNumber.orEmpty())
            // This runs again on each non-null emission, so SMS consent can be requested more than
            // once.
            deletedAccountData?.let { (requireActivity() as MainActivity).requestAndroidSmsConsent() }
        }
    }

    private fun render(state: LoginUiState) {
        binding.progress.isVisible = state.isLoading
        binding.loginButton.isEnabled = !state.isLoading
        binding.phoneLayout.error = if (state.fieldError) getString(R.string.field_required) else null
        binding.errorNotice.show(state.message)
        binding.termsNotice.isVisible = true
        binding.termsNotice.text = getString(R.string.platform_registration_notice)
    }
}
