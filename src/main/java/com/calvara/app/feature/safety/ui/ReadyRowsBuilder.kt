/*
 * Builds the ready drawer's rows from the circle state, the permission snapshot and the alert
 * choice, as a pure function with no side effects. The inputs are first flattened into
 * ReadyInputs, then rows are added in a fixed order: circle, alerts, location, notifications,
 * shortcut. For example, a loaded circle of 2 people with alerts ON, location denied and
 * notifications null gives four rows: the plural circle row with count 2, alerts on, location off
 * with ASK_LOCATION, and the shortcut.
 */
package com.calvara.app.feature.safety.ui

import app.alerts.AlertsMode
import com.calvara.app.AppResources
import com.calvara.app.feature.circlealert.session.CircleAlertState

/** The drawer's honest row list: one row per fact, marked and actionable. */
internal fun buildReadyRows(
    circleState: CircleAlertState,
    permissions: ReadyViewModel.Permissions?,
    alertChoice: AlertsMode?,
): List<ReadyRow> {
    // Without a permission snapshot no rows are built at all, so the renderer hides the card.
    if (permissions == null) return emptyList()

    val inputs = ReadyInputs(
        circleKnown = circleState.loaded,
        circlePeople = circleState.recipients.size,
        alertChoice = alertChoice,
        locationAllowed = permissions.location,
        notificationsAllowed = permissions.notifications,
    )

    return buildList {
        // "Nobody yet" is not "you're alone" — only a KNOWN empty circle reads as a gap.
        inputs.let { i ->
            add(
                when {
                    // An unloaded circle is checked before its size, so a zero count from a circle
                    // that hasn't loaded stays a CHOICE and is not shown as a gap.
                    !i.circleKnown ->
                        ReadyRow(AppResources.Strings.ready_circle_unknown, SetupStatus.CHOICE, OnboardingStep.OPEN_SAFETY_CIRCLE)
                    i.circlePeople == 0 ->
                        ReadyRow(AppResources.Strings.ready_circle_empty, SetupStatus.NEEDS_ATTENTION, OnboardingStep.OPEN_SAFETY_CIRCLE)
                    else ->
                        ReadyRow(AppResources.Plurals.ready_circle_people, SetupStatus.SET, OnboardingStep.OPEN_SAFETY_CIRCLE, i.circlePeople)
                },
            )
        }

        // Meaningful only once there's someone to receive it.
        inputs.let { i ->
            if (i.circlePeople > 0) {
                // Whether this row appears depends only on circlePeople, not on circleKnown.
                add(
                    when (i.alertChoice) {
                        null ->
                            ReadyRow(AppResources.Strings.ready_alerts_unknown, SetupStatus.CHOICE, OnboardingStep.OPEN_SAFETY_CIRCLE)
                        AlertsMode.ON ->
                            ReadyRow(AppResources.Strings.ready_alerts_on, SetupStatus.SET, OnboardingStep.OPEN_SAFETY_CIRCLE)
                        AlertsMode.OFF ->
                            ReadyRow(AppResources.Strings.ready_alerts_off, SetupStatus.CHOICE, OnboardingStep.OPEN_SAFETY_CIRCLE)
                        // UNSET is the only alert value marked NEEDS_ATTENTION; OFF is marked
                        // CHOICE, the same as null.
                        AlertsMode.UNSET ->
                            ReadyRow(AppResources.Strings.ready_alerts_unset, SetupStatus.NEEDS_ATTENTION, OnboardingStep.OPEN_SAFETY_CIRCLE)
                    },
                )
            }
        }

        // Only a denied location gets an action; a granted one is marked SET with nothing to fix.
        inputs.let { i ->
            add(
                if (i.locationAllowed) ReadyRow(AppResources.Strings.ready_location_on, SetupStatus.SET, null)
                else ReadyRow(AppResources.Strings.ready_location_off, SetupStatus.NEEDS_ATTENTION, OnboardingStep.ASK_LOCATION),
            )
        }

        // An unknown (null) notification state adds no row.
        inputs.let { i ->
            when (i.notificationsAllowed) {
                true -> add(ReadyRow(AppResources.Strings.ready_notifications_on, SetupStatus.SET, null))
                false -> add(ReadyRow(AppResources.Strings.ready_notifications_off, SetupStatus.NEEDS_ATTENTION, OnboardingStep.ASK_NOTIFICATIONS))
                null -> Unit
            }
        }

        // The shortcut is always listed, as a choice.
        add(ReadyRow(AppResources.Strings.ready_shortcut, SetupStatus.CHOICE, null))
    }
}
