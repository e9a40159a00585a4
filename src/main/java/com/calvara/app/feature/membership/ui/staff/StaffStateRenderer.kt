/*
 * Draws each emitted staff state onto the fragment's views. It shows the busy spinner, disables
 * the three action buttons and puts one error text on each input layout whose field is in
 * problems. A done event gets a toast, its form is emptied and the view model's clearDone is
 * called so the event is not handled twice. A failure fills the error notice, and an expired
 * session opens the session alert after the flag is reset.
 */
package com.calvara.app.feature.membership.ui.staff

import android.widget.Toast
import androidx.core.view.isVisible
import com.calvara.app.R
import com.calvara.app.core.ui.errorMessage
import com.calvara.app.core.ui.showSessionAlert

/**
 * Renders [StaffAdminUiState] into the views of [StaffActionsFragment].
 */
internal class StaffStateRenderer(
    private val fragment: StaffActionsFragment,
) : (StaffAdminUiState) -> Unit {

    override fun invoke(state: StaffAdminUiState) {
        // Only writes drive the spinner; the loading flag of reads is not shown here.
        fragment.binding.progress.isVisible = state.busy
        listOf(
            fragment.binding.relinkButton,
            fragment.binding.endButton,
            fragment.binding.nameButton,
        ).forEach { button ->
            button.isEnabled = !state.busy
        }
        // Built once because two layouts, end membership and name correction, show the same phone
        // error.
        val phoneProblem =
            if (StaffSearchField.PHONE in state.problems) {
                fragment.getString(R.string.staff_phone_problem)
            } else {
                null
            }
        fragment.binding.relinkCodeLayout.error =
            if (StaffSearchField.CODE in state.problems) {
                fragment.getString(R.string.staff_code_problem)
            } else {
                null
            }
        fragment.binding.relinkRollLayout.error =
            if (StaffSearchField.ROLL in state.problems) {
                fragment.getString(R.string.membership_roll_problem)
            } else {
                null
            }
        // Both phone fields share the same phone problem
        fragment.binding.endPhoneLayout.error = phoneProblem
        fragment.binding.namePhoneLayout.error = phoneProblem
        fragment.binding.nameLayout.error =
            if (StaffSearchField.NAME in state.problems) {
                fragment.getString(R.string.staff_name_problem)
            } else {
                null
            }
        state.done?.let { event ->
            val context = fragment.requireContext()
            // Verifier events fall to the generic message.
            val done = when (event) {
                StaffEvent.RELINKED -> R.string.staff_done_relinked
                StaffEvent.ENDED -> R.string.staff_done_ended
                StaffEvent.NAME_CORRECTED -> R.string.staff_done_name
                else -> R.string.staff_done_generic
            }
            Toast.makeText(context, done, Toast.LENGTH_LONG).show()
            // The form of the finished action is cleared
            when (event) {
                StaffEvent.RELINKED -> {
                    fragment.binding.relinkCodeInput.setText("")
                    fragment.binding.relinkRollInput.setText("")
                }
                StaffEvent.ENDED -> fragment.binding.endPhoneInput.setText("")
                StaffEvent.NAME_CORRECTED -> {
                    fragment.binding.namePhoneInput.setText("")
                    fragment.binding.nameInput.setText("")
                }
                else -> Unit
            }
            // Clearing done makes the view model emit again, and that emission carries no event,
            // so no second toast appears.
            fragment.viewModel.clearDone()
        }
        val failure = state.failure
        // The notice stays visible for as long as failure is set, which lasts until the next
        // action or load starts.
        fragment.binding.errorNotice.isVisible = failure != null
        if (failure != null) fragment.binding.errorNotice.setMessage(failure.errorMessage(fragment.requireContext()))
        if (state.sessionExpired) {
            // The flag is reset before the alert so that later emissions do not open it again.
            fragment.viewModel.clearMessages()
            fragment.showSessionAlert()
        }
    }
}
