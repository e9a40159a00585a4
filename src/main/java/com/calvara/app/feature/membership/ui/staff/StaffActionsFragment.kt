package com.calvara.app.feature.membership.ui.staff

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.calvara.app.R
import com.calvara.app.appContainer
import com.calvara.app.core.ui.BaseBindingFragment
import com.calvara.app.core.ui.collectWhenStarted
import app.ui.binding.AccountRecoveryBinding as FragmentStaffActionsBinding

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
        binding.relinkButton.setOnClickListener(StaffActionsClickListener(this, 0))
        binding.endButton.setOnClickListener(StaffActionsClickListener(this, 1))
        binding.nameButton.setOnClickListener(StaffActionsClickListener(this, 2))

        collectWhenStarted(viewModel.uiState, StaffStateRenderer(this))
    }

    /**
     * message is a string resource id. Cancel only dismisses the dialog and never runs action.
     */
    fun showConfirmDialog(message: Int, action: () -> Any?) {
        MaterialAlertDialogBuilder(requireContext()).apply {
            setMessage(message)
            setPositiveButton(R.string.staff_confirm) { _, _ -> action() }
            setNegativeButton(R.string.action_cancel, null)
        }.show()
    }
}
