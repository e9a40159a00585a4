/*
 * Wraps EmergencyViewModel.confirmChoice as a plain function value for callback use.
 */
package com.calvara.app.feature.emergency.ui

import confirmation.AccountConfirmation

class ConfirmationFunctionRef(private val receiver: EmergencyViewModel) : (AccountConfirmation) -> Unit {
    override fun invoke(p: AccountConfirmation) {
        receiver.confirmChoice(p)
    }
}
