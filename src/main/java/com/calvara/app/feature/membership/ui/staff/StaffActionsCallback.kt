package com.calvara.app.feature.membership.ui.staff

import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.calvara.app.appContainer

/**
 * Click handlers and the view model factory of [StaffActionsFragment], picked by [action]:
 * 0 ends a membership, 1 builds the view model factory, 2 corrects a name,
 * any other value re-links a member.
 */
class StaffActionsCallback(
    private val fragment: StaffActionsFragment,
    private val action: Int,
) : () -> Any? {

    override fun invoke(): Any? =
        when (action) {
            0 -> {
                // A null editor text becomes an empty string, so the view model always gets a
                // non-null value to validate.
                val phone = fragment.binding.endPhoneInput.text?.toString() ?: ""
                fragment.viewModel.endMembership(phone)
            }
            1 -> {
                // The view model is built from the app container
                val container = fragment.appContainer()
                viewModelFactory {
                    // The repository is read from the container only when the factory creates the
                    // view model.
                    initializer { StaffActionsViewModel(container.staffRepository) }
                }
            }
            2 -> {
                val phone = fragment.binding.namePhoneInput.text?.toString() ?: ""
                val name = fragment.binding.nameInput.text?.toString() ?: ""
                fragment.viewModel.submitName(phone, name)
            }
            else -> {
                // Code and roll are passed as typed. The view model checks them but does not send
                // normalized forms.
                val code = fragment.binding.relinkCodeInput.text?.toString() ?: ""
                val roll = fragment.binding.relinkRollInput.text?.toString() ?: ""
                fragment.viewModel.submitRelink(code, roll)
            }
        }
}
