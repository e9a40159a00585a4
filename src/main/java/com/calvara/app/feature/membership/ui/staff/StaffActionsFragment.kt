package com.calvara.app.feature.membership.ui.staff

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.calvara.app.R
import com.calvara.app.appContainer
import com.calvara.app.core.ui.BaseBindingFragment
import com.calvara.app.core.ui.collectWhenStarted
import com.calvara.app.databinding.FragmentStaffActionsBinding

/**
 * The staff screen for a resident: re-link their instance, end it, or correct their name.
 */
class StaffActionsFragment : BaseBindingFragment<FragmentStaffActionsBinding>(FragmentStaffActionsBinding::inflate) {

    val viewModel: StaffActionsViewModel by viewModels {
        viewModelFactory { initializer { StaffActionsViewModel(appContainer().staffRepository) } }
    }

    override fun onResume() {
        super.onResume()
        // Keeps the screen out of screenshots and the recent-apps preview while it is shown.
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun onPause() {
        // Cleared before super.onPause so that other screens in the same activity can be captured
        // again. This pairs with the flag added in onResume.
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The inputs are read when the positive button is tapped, not when this button is clicked.
        // Text edited while the dialog is open is what gets sent.
        binding.relinkButton.setOnClickListener { showConfirmDialog(R.string.staff_relink_confirm_title) { viewModel.relink(binding.relinkCodeInput.text?.toString().orEmpty(), binding.relinkRollInput.text?.toString().orEmpty()) } }
        binding.endButton.setOnClickListener { showConfirmDialog(R.string.staff_end_confirm_title) { viewModel.end(binding.endPhoneInput.text?.toString().orEmpty()) } }
        // Renaming runs straight away, with no confirmation dialog.
        binding.nameButton.setOnClickListener { viewModel.rename(binding.namePhoneInput.text?.toString().orEmpty(), binding.nameInput.text?.toString().orEmpty()) }

        collectWhenStarted(viewModel.state, ::render)
    }

    private fun render(state: StaffAdminUiState) {
        binding.progress.isVisible = state.isWorking

        when (val failure = state.failure) {
            // Hiding the notice stops an earlier error from staying on screen after a later state
            // has no failure.
            null -> binding.errorNotice.hide()
            else -> binding.errorNotice.failure(failure, state.isSessionExpired)
        }

        // With no outcome there is nothing to announce, so rendering stops here.
        val done = state.done ?: return
        val message = when (done) {
            StaffOutcome.RELINKED -> R.string.staff_relinked
            StaffOutcome.ENDED -> R.string.staff_ended
            StaffOutcome.NAME_CORRECTED -> R.string.staff_name_corrected
        }
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        // Acknowledges the outcome once its toast has been shown.
        viewModel.didNotice()
    }

    /**
     * message is a string resource id. Cancel only dismisses the dialog and never runs action.
     */
    fun showConfirmDialog(message: Int, action: () -> Unit) {
        MaterialAlertDialogBuilder(requireContext()).apply {
            setMessage(message)
            setPositiveButton(R.string.staff_confirm) { _, _ -> action() }
            setNegativeButton(R.string.action_cancel, null)
        }.show()
    }
}
