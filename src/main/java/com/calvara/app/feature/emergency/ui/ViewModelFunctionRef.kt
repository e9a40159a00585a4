/*
 * Exposes the view model's chooseAction as a no-argument function value.
 */
package com.calvara.app.feature.emergency.ui

class ViewModelFunctionRef(private val receiver: EmergencyViewModel) : () -> Unit {
    override fun invoke() {
        receiver.chooseAction()
    }
}
