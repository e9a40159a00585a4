package com.calvara.app.feature.auth.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.calvara.app.AppResources
import com.calvara.app.appContainer
import com.calvara.app.core.ui.BaseBindingFragment
import com.calvara.app.core.ui.clearErrorOnTextChange
import com.calvara.app.core.ui.collectWhenStarted
import com.calvara.app.databinding.FragmentRegisterBinding
import com.calvara.app.feature.social.ui.DatePickers

/** Account creation. */
class RegisterFragment : BaseBindingFragment<FragmentRegisterBinding>(FragmentRegisterBinding::inflate) {

    /**
     * The factory runs on first access to viewModel, so appContainer is read then rather than when
     * the fragment is constructed.
     */
    private val viewModel: RegisterViewModel by viewModels {
        val container = appContainer
        viewModelFactory {
            initializer { RegisterViewModel(container.authRepository) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.fullNameLayout.clearErrorOnTextChange()

        // The same tag opens the picker and keys its result listener, so both must match for the
        // chosen date to reach onDateOfBirthChosen.
        binding.dateOfBirthInput.setOnClickListener { DatePickers.show(childFragmentManager, PICKER_TAG) }
        DatePickers.attachDatePickerListener(
            fragment = this,
            requestKey = PICKER_TAG,
            onPicked = viewModel::onDateOfBirthChosen,
        )
        binding.registerButton.setOnClickListener {
            viewModel.submit(
                fullName = binding.fullNameInput.text,
            )
        }
        // A null listener on the positive button just dismisses the dialog; it only informs and
        // changes no state.
        binding.movingButton.setOnClickListener {
            com.google.android.material.dialog.MaterialAlertDialogBuilder(requireContext())
                .setTitle(AppResources.Strings.auth_moving_title)
                .setMessage(AppResources.Strings.auth_moving_message)
                .setPositiveButton(AppResources.Strings.common_ok, null)
                .show()
        }

        collectWhenStarted(viewModel.uiState) { state -> render(state) }
    }

    private companion object {
        /**
         * Changing this value changes both the picker tag and its result key together.
         */
        const val PICKER_TAG = "register_date_of_birth"
    }
}
