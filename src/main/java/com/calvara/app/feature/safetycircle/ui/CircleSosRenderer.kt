/*
 * Turns one CircleState into view visibility and text on the SOS screen. The spinner, the notice
 * and the SOS card each follow the kind of state, and the card's fields are filled only for Shown.
 * A stale Shown reuses the load-failure message, so an alert can appear together with a failure
 * notice. The map and call buttons each get a CircleSosClickListener built from the same sos, told
 * apart by the third argument, 0 for map and 1 for call.
 */
package com.calvara.app.feature.safetycircle.ui

import androidx.core.view.isVisible
import com.calvara.app.AppResources
import com.calvara.app.feature.safetycircle.data.AlertStatus
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/** Binds one [state] onto the screen's views. */
internal fun CircleSosFragment.render(state: CircleState) {
    binding.progress.isVisible = state is CircleState.Loading
    val sos = (state as? CircleState.Shown)?.sos

    // Visibility is set before the early return, so a state without an sos hides the card, the
    // location line and both buttons left from an earlier render.
    binding.sosCard.isVisible = sos != null
    binding.locationLine.isVisible = sos != null
    binding.mapButton.isVisible = sos?.mapLink != null
    binding.callButton.isVisible = sos?.phoneE164 != null

    val notice =
        when (state) {
            CircleState.Gone -> getString(AppResources.Strings.circle_sos_gone)
            CircleState.Failed -> getString(AppResources.Strings.circles_load_failed)
            is CircleState.Shown ->
                getString(AppResources.Strings.circles_load_failed).takeIf { state.stale }
            CircleState.Loading -> null
        }
    binding.notice.isVisible = notice != null
    notice?.let(binding.notice::setMessage)

    if (sos == null) return

    binding.sosTitle.text = getString(AppResources.Strings.circle_sos_title, sos.name)
    // One short localized formatter in the device's zone serves both the start time and the
    // location time.
    val whenText =
        DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT)
            .withZone(ZoneId.systemDefault())
    binding.sosStarted.text =
        getString(AppResources.Strings.circle_sos_started, whenText.format(sos.startedAt))
    binding.sosStatus.text =
        when (sos.status) {
            AlertStatus.ACTIVE -> getString(AppResources.Strings.circle_sos_status_active)
            AlertStatus.SAFE -> getString(AppResources.Strings.circle_sos_status_safe, sos.name)
            AlertStatus.FALSE_ALARM ->
                getString(AppResources.Strings.circle_sos_status_false_alarm, sos.name)
            AlertStatus.ENDED -> getString(AppResources.Strings.circle_sos_status_ended)
        }
    binding.sosLate.isVisible = sos.sentLate

    // The location time shows only when both a map link and a location time exist; if either is
    // missing, the no-location text is used.
    binding.locationLine.text =
        if (sos.mapLink != null && sos.locationAt != null) {
            getString(AppResources.Strings.circle_sos_location, whenText.format(sos.locationAt))
        } else {
            getString(AppResources.Strings.circle_sos_no_location)
        }
    binding.mapButton.setOnClickListener(CircleSosClickListener(sos, this, 0))

    binding.callButton.text = getString(AppResources.Strings.circle_sos_call, sos.name)
    binding.callButton.setOnClickListener(CircleSosClickListener(sos, this, 1))
}
