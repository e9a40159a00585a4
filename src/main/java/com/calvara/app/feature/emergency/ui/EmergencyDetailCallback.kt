/*
 * Turns emergency records into single text lines for the detail timeline and handles the
 * confirmation result. An escalation line combines its time, level and reason label. An alert line
 * combines its time, contact, kind label and a status label that also depends on the channel. Null
 * or unrecognised values fall back to the reason_other resource. onConfirmResult informs the view
 * model before navigating back.
 */
package com.calvara.app.feature.emergency.ui

import com.calvara.app.R
import com.calvara.app.core.ui.navigateBack
import app.alerts.AlertChannel
import app.alerts.AlertKind
import app.alerts.AlertStatus

/** Handles the confirmation result: when confirmed, notifies the view model and leaves the screen. */
internal fun EmergencyDetailFragment.onConfirmResult(confirmed: Boolean) {
    // An unconfirmed result does nothing, so the screen stays open.
    if (confirmed) {
        viewModel.onConfirmed()
        navigateBack()
    }
}

/** Formats one timeline entry as a single line of text. */
internal fun EmergencyDetailFragment.formatTimelineEntry(entry: EmergencyAlert): String {
    // Only the time is shown for each entry. The date appears in the summary instead.
    val time = TimeFormatter.formatTime(entry.timestamp)
    return when (entry) {
        is EmergencyAlert.Escalation -> getString(
            R.string.detail_escalation_line,
            time,
            entry.item.level,
            getString(escalationReasonRes(entry.item.reason)),
        )
        is EmergencyAlert.Alert -> {
            val alert = entry.item
            // A missing contact name falls back to a localised unknown-contact string rather than
            // being left empty.
            val contact = alert.contactName ?: getString(R.string.detail_unknown_contact)
            val kindRes = when (alert.kind) {
                null -> R.string.reason_other
                AlertKind.WALK_NO_RESPONSE -> R.string.alert_kind_walk_no_response
                AlertKind.SOS_STARTED -> R.string.alert_kind_sos_started
                AlertKind.SOS_LOCATION -> R.string.alert_kind_sos_location
                AlertKind.ALL_CLEAR -> R.string.alert_kind_all_clear
                AlertKind.SOS_RESOLVED -> R.string.alert_kind_sos_resolved
                AlertKind.SOS_CANCELLED -> R.string.alert_kind_sos_cancelled
            }
            val kindLabel = getString(kindRes)
            val status = alert.status
            val channel = alert.channel
            val statusRes = when (status) {
                null -> R.string.reason_other
                AlertStatus.DELIVERED -> R.string.alert_status_delivered
                // SENT and SENDING share one label. The channel decides which one: SMS_AUTO and
                // SERVER_SMS get their own wording, and any other channel, including null, gets
                // the generic sent text.
                AlertStatus.SENT, AlertStatus.SENDING -> when (channel) {
                    AlertChannel.SMS_AUTO -> R.string.alert_status_sent_auto
                    AlertChannel.SERVER_SMS -> R.string.alert_status_sent_server
                    else -> R.string.alert_status_sent
                }
                AlertStatus.FAILED -> R.string.alert_status_failed
                AlertStatus.COMPOSER_OPENED -> R.string.alert_status_composer
            }
            getString(R.string.detail_alert_line, time, contact, kindLabel, getString(statusRes))
        }
    }
}

/**
 * Maps a raw reason code to a string resource. For example, "ROUTE_DEVIATION" maps to
 * reason_route_deviation, and any unknown code maps to reason_other.
 */
private fun escalationReasonRes(reason: String): Int = when (reason) {
    "UNEXPECTED_STOP" -> R.string.reason_unexpected_stop
    "ROUTE_DEVIATION" -> R.string.reason_route_deviation
    "CHECK_IN_MISSED" -> R.string.reason_check_in_missed
    "NO_RESPONSE" -> R.string.reason_no_response
    "CHECKED_IN" -> R.string.reason_checked_in
    "DIAL_PROMPT_OPENED" -> R.string.reason_dial_prompt
    "SOS_CONFIRMED" -> R.string.reason_sos_confirmed
    else -> R.string.reason_other
}
