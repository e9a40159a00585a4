/*
 * Sends an emergency alert to one chosen contact by SMS. It asks the view model for a message,
 * opens the SMS app with that message, and records the alert as sent only if the app actually
 * launched.
 */
package com.calvara.app.feature.emergency.ui

import android.widget.Toast
import com.calvara.app.AppResources
import app.contact.SafetyContact
import sms.SmsLauncher

internal class EmergencySmsShareHandler(private val fragment: EmergencyFragment) : Function1<SafetyContact, Unit> {
    override fun invoke(contact: SafetyContact) {
        // A null message means there is nothing to send, so the handler stops before any launch,
        // toast or state change.
        val message = fragment.viewModel.startMessage() ?: return
        val launched = SmsLauncher.launch(fragment.requireContext(), contact.phoneNumber, message)
        if (launched) {
            fragment.viewModel.onAlertSent(contact)
        } else {
            Toast.makeText(fragment.requireContext(), AppResources.Strings.sms_app_unavailable, Toast.LENGTH_LONG).show()
        }
    }
}
