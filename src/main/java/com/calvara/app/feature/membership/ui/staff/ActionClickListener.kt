package com.calvara.app.feature.membership.ui.staff

import android.view.View
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.calvara.app.R
import app.community.DecisionReason

/**
 * action picks the button: 0 looks up the code, 1 validates roll and name, 2 opens the refusal
 * reasons, and any other value goes back or starts over.
 */
internal class ActionClickListener(val fragment: DecideFragment, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
        0 -> fragment.viewModel.onLookup(fragment.binding.codeInput.text?.toString().orEmpty())
        1 -> fragment.viewModel.validateInput(fragment.binding.rollInput.text?.toString().orEmpty(), fragment.binding.nameInput.text?.toString().orEmpty())
        2 -> {
            val reasons = DecisionReason.entries
            val builder = MaterialAlertDialogBuilder(fragment.requireContext())
            builder.setTitle(R.string.staff_refuse_title)
            // Labels are built in the order of entries, so the index of the chosen item maps to
            // the same reason in the list given to ItemChoiceListener. The when is exhaustive, so
            // adding a reason will not compile until it has a label.
            val labels = reasons.map { reason ->
                val label = when (reason) {
                    DecisionReason.NAME_MISMATCH -> R.string.staff_refuse_name
                    DecisionReason.ROLL_MISMATCH -> R.string.staff_refuse_roll
                    DecisionReason.NOT_THE_PERSON -> R.string.staff_refuse_person
                    DecisionReason.NOT_MIET_ID -> R.string.staff_refuse_not_miet
                    DecisionReason.UNREADABLE -> R.string.staff_refuse_unreadable
                    DecisionReason.OTHER -> R.string.staff_refuse_other
                }
                fragment.getString(label)
            }
            builder.setItems(labels.toTypedArray(), com.calvara.app.core.ui.ActionClickListener(fragment, 1, reasons))
            builder.setNegativeButton(R.string.action_cancel, null)
            builder.show()
        }
        else -> {
            // A photo-based decision leaves the screen. Otherwise the fields are cleared and the
            // view model is reset for the next code.
            if (fragment.viewModel.uiState.value.isByPhoto) {
                fragment.findNavController().navigateUp()
            } else {
                fragment.binding.codeInput.setText("")
                fragment.binding.rollInput.setText("")
                fragment.binding.nameInput.setText("")
                fragment.viewModel.reset()
            }
        }
        }
    }
}
