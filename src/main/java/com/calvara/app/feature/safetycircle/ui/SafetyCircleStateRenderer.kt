/*
 * Draws one SafetyAlertsUi state onto the fragment's alert views each time it is invoked. Null
 * settings mean nothing is loaded: the preview, contact list and buttons are hidden, and the
 * status line reads failed or unset. The busy flag disables the action buttons, and the limited
 * flag takes priority over any test result.
 */
package com.calvara.app.feature.safetycircle.ui

import app.alerts.AlertsMode
import app.alerts.DeliveryStatus2
import android.view.View
import com.calvara.app.AppResources
import com.calvara.app.feature.emergency.ui.TimeFormatter

internal class SafetyCircleStateRenderer(
    private val fragment: SafetyCircleFragment
) : (SafetyAlertsUi) -> Unit {

    override fun invoke(state: SafetyAlertsUi) {
        val alerts = state.settings

        fragment.binding.alertsPreview.text = alerts?.preview.orEmpty()
        // The preview and its label are shown together only when a preview exists; an empty
        // preview string still shows both.
        fragment.binding.alertsPreview.visibility = if (alerts?.preview != null) View.VISIBLE else View.GONE
        fragment.binding.alertsPreviewLabel.visibility = if (alerts?.preview != null) View.VISIBLE else View.GONE

        fragment.binding.alertsStatus.setText(
            when {
                // Failure is reported only when no settings exist; loaded settings take priority
                // over the failed flag.
                alerts == null && state.failed -> AppResources.Strings.alerts_status_failed
                alerts == null -> AppResources.Strings.alerts_status_unset
                alerts.choice == AlertsMode.ON -> AppResources.Strings.alerts_status_on
                alerts.choice == AlertsMode.OFF -> AppResources.Strings.alerts_status_off
                else -> AppResources.Strings.alerts_status_unset
            },
        )

        // Only contacts not alerted automatically are listed here; the whole list is hidden when none remain.
        val mesh = alerts?.contacts.orEmpty()
            .filterNot { it.automatic }

        fragment.binding.alertsContacts.visibility = if (mesh.isNotEmpty()) View.VISIBLE else View.GONE
        // Each contact goes on its own bulleted line, so two contacts "A" and "B" render as "• A"
        // newline "• B".
        fragment.binding.alertsContacts.text = mesh.joinToString("\n") { plan ->
            "• ${plan.name}"
        }

        val mode = alerts?.choice
        // ON shows only the off button, labelled "turn off now"; OFF shows only the on button,
        // labelled "turn on again"; any other choice shows both with their plain labels.
        fragment.binding.alertsOnButton.visibility = if (alerts != null && mode != AlertsMode.ON) View.VISIBLE else View.GONE
        fragment.binding.alertsOnButton.setText(
            if (mode == AlertsMode.OFF) {
                AppResources.Strings.alerts_turn_on_again
            } else {
                AppResources.Strings.alerts_turn_on
            }
        )
        fragment.binding.alertsOffButton.visibility = if (alerts != null && mode != AlertsMode.OFF) View.VISIBLE else View.GONE
        fragment.binding.alertsOffButton.setText(
            if (mode == AlertsMode.ON) {
                AppResources.Strings.alerts_turn_off_now
            } else {
                AppResources.Strings.alerts_turn_off
            }
        )

        fragment.binding.alertsOnButton.isEnabled = !state.busy
        fragment.binding.alertsOffButton.isEnabled = !state.busy

        // Unlike the list above, this counts all contacts, including automatic ones.
        fragment.binding.alertsTellButton.visibility = if (alerts?.contacts.orEmpty().isNotEmpty()) View.VISIBLE else View.GONE

        fragment.binding.alertsTestButton.visibility = if (alerts?.testAvailable == true) View.VISIBLE else View.GONE
        fragment.binding.alertsTestButton.isEnabled = !state.busy

        val testStatus = alerts?.lastTest
        val statusText = when {
            // The limited message replaces any last-test result.
            state.limited -> fragment.getString(AppResources.Strings.alerts_test_limit)
            testStatus == null -> null
            testStatus.status == DeliveryStatus2.QUEUED -> fragment.getString(AppResources.Strings.alerts_test_queued)
            testStatus.status == DeliveryStatus2.SENT || testStatus.status == DeliveryStatus2.DELIVERED -> {
                // A missing timestamp leaves the time empty in the sent message.
                val time = testStatus.at?.let(TimeFormatter::formatTime).orEmpty()
                fragment.getString(AppResources.Strings.alerts_test_sent, time)
            }
            testStatus.status == DeliveryStatus2.FAILED || testStatus.status == DeliveryStatus2.SKIPPED -> {
                fragment.getString(AppResources.Strings.alerts_test_failed)
            }
            else -> fragment.getString(AppResources.Strings.alerts_test_unknown)
        }
        // The status view is hidden only when no case produced text.
        fragment.binding.alertsTestStatus.visibility = if (statusText != null) View.VISIBLE else View.GONE
        fragment.binding.alertsTestStatus.text = statusText.orEmpty()
    }
}
