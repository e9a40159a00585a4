/*
 * Turns a DetailState into the detail screen's views. Visibility flags pick progress, error with
 * retry, or content. The Loaded branch fills the summary, location and timeline texts, using
 * TimeFormatter for times and formatTimelineEntry for each timeline line.
 */
package com.calvara.app.feature.emergency.ui

import android.content.Intent
import android.net.Uri
import androidx.core.view.isVisible
import com.calvara.app.R
import com.calvara.app.core.ui.errorMessage

/**
 * Renders the detail screen: progress, error or the loaded event with its summary, location and
 * a chronological timeline of escalation steps and contact alerts.
 */
internal fun EmergencyDetailFragment.renderState(state: DetailState) {
    // All four flags are set on every call, so views from an earlier state are hidden when the
    // state changes.
    binding.detailProgress.isVisible = state is DetailState.Loading
    binding.detailError.isVisible = state is DetailState.Failed
    binding.detailRetry.isVisible = state is DetailState.Failed
    binding.detailContent.isVisible = state is DetailState.Loaded
    when (state) {
        DetailState.Loading -> {
            // Progress indicator is shown; nothing else to render.
        }
        is DetailState.Failed -> binding.detailError.setMessage(state.failure.errorMessage(requireContext()))
        is DetailState.Loaded -> {
            val event = state.context
            binding.detailSummary.text = buildList {
                // The summary is built as a list of lines, so optional lines such as the end time
                // and walk destination simply drop out when null.
                add(getString(R.string.emergency_started_at, TimeFormatter.formatDateTime(event.startedAt)))
                event.endedAt?.let { add(getString(R.string.emergency_ended_at, TimeFormatter.formatDateTime(it))) }
                add(
                    getString(
                        R.string.detail_status,
                        getString(
                            when (event.status) {
                                "ACTIVE" -> R.string.emergency_status_active
                                "RESOLVED" -> R.string.emergency_status_resolved
                                else -> R.string.emergency_status_cancelled
                            },
                        ),
                    ),
                )
                add(getString(R.string.detail_highest_level, event.highestLevel))
                event.walkDestinationLabel?.let { add(getString(R.string.detail_walk_destination, it)) }
            }.joinToString("\n")

            val locationLink = event.latestLocationLink
            val latestLocationAt = event.latestLocationAt
            // Both the link and its timestamp must be present. If either is null, the no-location
            // text is shown instead.
            binding.detailLocation.text = if (locationLink != null && latestLocationAt != null) {
                // locationCount is passed twice: once as the plural quantity and once as a format
                // argument. A count of 3 therefore selects the "other" plural form and also prints
                // 3.
                resources.getQuantityString(
                    R.plurals.detail_location,
                    event.locationCount.toInt(),
                    TimeFormatter.formatDateTime(latestLocationAt),
                    event.locationCount.toInt(),
                )
            } else {
                getString(R.string.detail_no_location)
            }
            binding.detailOpenMap.isVisible = locationLink != null
            // The listener is attached even when the button is hidden, and the null check inside
            // keeps a click from doing anything without a link.
            binding.detailOpenMap.setOnClickListener {
                locationLink?.let { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
            }

            // Escalations and contact alerts are wrapped in one EmergencyAlert type so they can
            // share a single timeline.
            val alerts = event.escalations.map { EmergencyAlert.Escalation(it) } +
                event.alerts.map { EmergencyAlert.Alert(it) }
            // sortedWith is stable. When an escalation and an alert have the same timestamp, the
            // escalation stays first because escalations were added first.
            val timeline = alerts.sortedWith(compareBy { it.timestamp })
            binding.detailTimeline.text = if (timeline.isEmpty()) {
                getString(R.string.detail_nothing_recorded)
            } else {
                timeline.joinToString(separator = "\n") { formatTimelineEntry(it) }
            }
        }
    }
}
