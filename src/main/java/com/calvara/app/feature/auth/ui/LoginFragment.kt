/*
 * Sets up a login screen: it builds its view model from the app container, attaches listeners to
 * the phone field, login button, links and a deleted-account-data button, and collects two view
 * model flows.
 */
package com.calvara.app.feature.auth.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.calvara.app.appContainer
import com.calvara.app.core.ui.BaseBindingFragment
import com.calvara.app.core.ui.clearErrorOnTextChange
import com.calvara.app.core.ui.collectWhenStarted
import app.ui.binding.PhoneLoginBinding as FragmentLoginBinding

class LoginFragment : BaseBindingFragment<FragmentLoginBinding>(FragmentLoginBinding::inflate) {
    /**
     * The factory lambda runs only when viewModel is first read, so appContainer() is resolved
     * then rather than at construction; the cast fails at creation if the initializer returns
     * another type.
     */
    val viewModel: LoginViewModel by viewModels {
        val container = appContainer()
        viewModelFactory { initializer { InitializerLambda(0, container)(this) as LoginViewModel } }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.phoneLayout.clearErrorOnTextChange()
        // One listener class serves the button and both links, told apart only by the numbers 0 to
        // 3.
        binding.loginButton.setOnClickListener(LoginClickListener(this, 0))
        // Done on the keyboard submits like the button.
        binding.phoneInput.setOnEditorActionListener(EditorActionListener(this, 2))
        binding.privacyLink.setOnClickListener(LoginClickListener(this, 1))
        binding.termsLink.setOnClickListener(LoginClickListener(this, 2))
        // Asks for confirmation before the deleted account's data is removed.
        binding.removeDeletedAccountDataButton.setOnClickListener(LoginClickListener(this, 3))
        // Both collectors are registered here, so they are set up again each time the view is
        // recreated.
        collectWhenStarted(viewModel.uiState, LoginStateRenderer(this))
        collectWhenStarted(viewModel.deletedAccountData) { InitializerLambda(3, this)(it) }
    }
}
