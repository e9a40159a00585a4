/*
 * Builds the per-contact delivery label for the emergency screen by checking server alert rows
 * first and falling back to client-side delivery records from the circle alert session. A server
 * row is turned into an intermediate delivery status and then into a string resource with an
 * optional timestamp. A null label at that stage hands control to the client path.
 */
package com.calvara.app.feature.emergency.ui

import app.alerts.AlertStatus
import app.alerts.CircleAlertStatus
import app.alerts.CircleDelivery
import app.alerts.DeliveryStatus
import app.alerts.ServerAlert
import app.alerts.ServerAlertKind
import app.alerts.DeliveryStatus2 as ServerDeliveryStatus
import circlestatus.CircleStatusLabel
import com.calvara.app.AppResources
import com.calvara.app.feature.circlealert.session.CircleAlertState
import app.contact.SafetyContact

/**
 * Maps a contact to its per-recipient delivery label on the emergency screen.
 *
 * - Server status (`DeliveryStatus`) when a `SOS_STARTED` alert exists for the contact.
 * - Client status (`AlertStatus`) from the latest delivery recorded for the contact when
 *   there is no server status, or when the server could not text the contact but a
 *   client-side delivery exists.
 *
 * A contact with neither reads as "Not notified".
 */
internal class CircleStatusMapper(
    private val sessionState: CircleAlertState,
    private val circleKey: CircleAlertStatus,
    private val alertsSource: EmergencyViewModel.ServerAlertUi,
) : (SafetyContact) -> CircleStatusLabel {
    override fun invoke(contact: SafetyContact): CircleStatusLabel {
        // Only the first matching SOS_STARTED row counts, and any later rows for the same contact
        // are ignored.
        val alert = alertsSource.alerts.firstOrNull { alert: ServerAlert ->
            alert.contactId == contact.id &&
                alert.kind == ServerAlertKind.SOS_STARTED
        }
        // FAILED and SKIPPED both become TextYourself; they differ only in whether the server's
        // reason is carried along.
        val serverStatus = alert?.let { row ->
            when (row.status) {
                ServerDeliveryStatus.QUEUED -> DeliveryStatus.Waiting
                // Texted keeps the server's late flag, which picks the late wording below.
                ServerDeliveryStatus.SENT -> DeliveryStatus.Texted(row.at, row.late)
                ServerDeliveryStatus.DELIVERED -> DeliveryStatus.Delivered(row.at)
                ServerDeliveryStatus.FAILED -> DeliveryStatus.TextYourself(null)
                ServerDeliveryStatus.SKIPPED -> DeliveryStatus.TextYourself(row.reason)
                ServerDeliveryStatus.UNKNOWN -> DeliveryStatus.NotConfirmed
            }
        }
        // A null here means there is no server label: either the contact has no server row, or it
        // has a TextYourself status that a client delivery overrides.
        val serverLabel = when (serverStatus) {
            DeliveryStatus.Waiting -> CircleStatusLabel(AppResources.Strings.circle_status_irl_waiting, null)

            is DeliveryStatus.Texted -> CircleStatusLabel(
                label = if (serverStatus.isLate) {
                    AppResources.Strings.circle_status_irl_texted_late
                } else {
                    AppResources.Strings.circle_status_irl_texted
                },
                at = serverStatus.at,
            )

            is DeliveryStatus.Delivered -> CircleStatusLabel(
                label = AppResources.Strings.circle_status_irl_delivered,
                at = serverStatus.at,
            )

            is DeliveryStatus.TextYourself -> {
                // A client-side delivery for this contact takes precedence
                val clientDel = sessionState.deliveriesFor(circleKey)
                    .any { delivery: CircleDelivery -> delivery.contactId == contact.id }
                // For example, if the server row is SKIPPED but the session holds any delivery for
                // this contact, null is returned and the client status below is shown instead of
                // the can't-text label.
                if (clientDel) null else CircleStatusLabel(AppResources.Strings.circle_status_irl_cant, null)
            }

            DeliveryStatus.NotConfirmed -> CircleStatusLabel(AppResources.Strings.circle_status_irl_unknown, null)
            null -> null
        }
        if (serverLabel != null) return serverLabel

        val deliveries = sessionState.deliveriesFor(circleKey)
        // When a contact has several deliveries, the one with the greatest timestamp wins; on a
        // tie, maxByOrNull keeps the first one found.
        val latest = deliveries
            .filter { delivery -> delivery.contactId == contact.id }
            .maxByOrNull { delivery -> delivery.at }
            ?: return CircleStatusLabel(AppResources.Strings.circle_status_not_notified, null)
        return when (latest.status) {
            // Sending carries no timestamp, while every other client status shows the delivery
            // time.
            AlertStatus.SENDING -> CircleStatusLabel(AppResources.Strings.circle_status_sending, null)

            AlertStatus.SENT -> CircleStatusLabel(
                label = AppResources.Strings.circle_status_sent,
                at = latest.at,
            )

            AlertStatus.DELIVERED -> CircleStatusLabel(
                label = AppResources.Strings.circle_status_delivered,
                at = latest.at,
            )

            AlertStatus.FAILED -> CircleStatusLabel(
                label = AppResources.Strings.circle_status_failed,
                at = latest.at,
            )

            AlertStatus.COMPOSER_OPENED -> CircleStatusLabel(
                label = AppResources.Strings.circle_status_composer,
                at = latest.at,
            )
        }
    }
}
