/*
 * Shows the profile form with an inline date-of-birth picker and age confirmation. It sends each
 * click to ProfileSetupViewModel and draws the screen from that model's uiState, which it collects
 * while started. Dates can arrive two ways: through the callback of the picker opened from the
 * date field, or through a listener registered under the same PICKER_TAG. Both end in
 * onDateOfBirthChosen. On first run the screen adds a skip action and a back override, and both
 * are tied to the view's lifecycle.
 */
package com.calvara.app.feature.social.ui

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.fragment.findNavController
import com.google.android.material.textfield.TextInputLayout
import com.calvara.app.R
import com.calvara.app.appContainer
import com.calvara.app.core.ui.BaseBindingFragment
import com.calvara.app.core.ui.clearErrorOnTextChange
import com.calvara.app.core.ui.collectWhenStarted
import com.calvara.app.core.ui.showSessionAlert
import app.ui.binding.ProfileSetupBinding
import app.community2.ProfileInput
import app.community2.ProfileValidator

/**
 * Profile editing plus contextual age confirmation.
 *
 * The user picks and confirms their date of birth inline, then saves the profile form.
 */
class ProfileSetupFragment : BaseBindingFragment<ProfileSetupBinding>(ProfileSetupBinding::inflate) {
    /**
     * Created lazily on first access, using the app container's socialRepository and ageGate.
     */
    val viewModel: ProfileSetupViewModel by viewModels {
        val container = appContainer()
        viewModelFactory {
            initializer { ProfileSetupViewModel(container.socialRepository, container.ageGate) }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        for (layout in listOf(binding.handleLayout, binding.bioLayout)) {
            layout.clearErrorOnTextChange()
        }
        binding.dateOfBirthInput.setOnClickListener {
            // Opens the picker with the current date of birth and the view model's UTC today; a
            // null result leaves the state unchanged.
            DatePickers.showBirthDatePicker(this, PICKER_TAG, viewModel.uiState.value.dateOfBirth, viewModel.today()) { it?.let(viewModel::onDateOfBirthChosen) }
        }
        // Uses the same tag as the picker above, so a date chosen through that tagged picker also
        // reaches onDateOfBirthChosen.
        DatePickers.attachDatePickerListener(this, PICKER_TAG, viewModel::onDateOfBirthChosen)
        binding.confirmAgeButton.setOnClickListener {
            viewModel.onConfirmAge()
        }
        binding.saveButton.setOnClickListener {
            // Both fields are read when the button is clicked; checking them is left to the view
            // model's ProfileValidator.
            viewModel.onSave(ProfileInput(binding.handleInput.text.toString(), binding.bioInput.text.toString()))
        }
        // Skip (on to the start: up from this only screen closes the app) and the back override
        // exist only on first run; back just navigates up. The callback
        // is bound to viewLifecycleOwner, so it is removed with the view.
        val args = arguments
        // With no arguments, or with the flag absent or false, the skip button keeps its layout
        // visibility and back keeps its default behaviour.
        if (args != null && args.getBoolean(ARG_FIRST_RUN)) {
            binding.skipButton.visibility = View.VISIBLE
            binding.skipButton.setOnClickListener { findNavController().navigate(R.id.action_profile_setup_to_start) }
            requireActivity().onBackPressedDispatcher
                .addCallback(viewLifecycleOwner) { findNavController().navigateUp() }
        }
        collectWhenStarted(viewModel.uiState, ProfileSetupStateRenderer(this))
    }

    private fun render(state: ProfileSetupUiState) {
        // Progress shows during either the first load or a save, and save is disabled in exactly
        // those cases.
        binding.progress.isVisible = state.isLoading || state.isSaving
        binding.errorNotice.isVisible = state.failure != null
        // A null date shows as empty text; otherwise LocalDate.toString gives ISO form, for
        // example 1990-05-17.
        binding.dateOfBirthInput.setText(state.dateOfBirth?.toString().orEmpty())
        // With no problems object, both field errors are cleared, because showFormError gets null.
        showFormError(binding.handleLayout, state.problems?.handle)
        showFormError(binding.bioLayout, state.problems?.bio)
        binding.saveButton.isEnabled = !state.isSaving && !state.isLoading
        // Each one-shot flag is reset in the view model before the screen acts on it, so a
        // repeated state does not show the alert or navigate up twice.
        if (state.sessionExpired) {
            viewModel.clearSessionExpired()
            showSessionAlert()
        }
        if (state.saved) {
            viewModel.consumeSaved()
            findNavController().navigateUp()
        }
    }

    /**
     * Maps a validator problem kind to its message string and sets it as the layout's error; a
     * null kind clears the error. The when has no else branch, so a new ProblemKind must be mapped
     * here before this compiles.
     */
    fun showFormError(
        layout: TextInputLayout,
        problem: ProfileValidator.ProblemKind?,
    ) {
        layout.setError(
            problem?.let { kind ->
                getString(
                    when (kind) {
                        ProfileValidator.ProblemKind.HANDLE_FORMAT -> R.string.social_problem_handle_format
                        ProfileValidator.ProblemKind.HANDLE_UNAVAILABLE -> R.string.social_problem_handle_unavailable
                        ProfileValidator.ProblemKind.BIO_TOO_LONG -> R.string.social_problem_bio_too_long
                        ProfileValidator.ProblemKind.LINK -> R.string.social_problem_link
                    },
                )
            },
        )
    }

    companion object {
        const val ARG_FIRST_RUN = "firstRun"
        const val ARG_AGE_ONLY = "ageOnly"
        private const val PICKER_TAG = "profile_date_of_birth"
    }
}
