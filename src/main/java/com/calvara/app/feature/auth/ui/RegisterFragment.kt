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
import app.ui.binding.RegisterFormBinding as FragmentRegisterBinding
import com.calvara.app.feature.social.ui.DatePickers

/** Account creation. */
class RegisterFragment : BaseBindingFragment<FragmentRegisterBinding>(FragmentRegisterBinding::inflate) {

    /**
     * The factory runs on first access to viewModel, so appContainer is read then rather than when
     * the fragment is constructed.
     */
    val viewModel: RegisterViewModel by viewModels {
        val container = appContainer()
        viewModelFactory { initializer { InitializerLambda(2, container)(this) as RegisterViewModel } }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.fullNameLayout.clearErrorOnTextChange()

        // The same tag opens the picker and keys its result listener, so both must match for the
        // chosen date to reach onDateOfBirthChanged.
        binding.dateOfBirthInput.setOnClickListener(RegisterClickListener(this, 0))
        DatePickers.attachDatePickerListener(this, PICKER_TAG, DateSelectedFunction(viewModel))
        // Creates the account, or goes back to login once the sign-up is lost.
        binding.registerButton.setOnClickListener(RegisterClickListener(this, 1))
        // Someone moving to a new number relinks their membership instead.
        binding.movingButton.setOnClickListener(RegisterClickListener(this, 2))

        collectWhenStarted(viewModel.uiState, RegisterStateRenderer(this))
    }

    companion object {
        /**
         * Changing this value changes both the picker tag and its result key together.
         */
        const val PICKER_TAG = "register_date_of_birth"
    }
}
