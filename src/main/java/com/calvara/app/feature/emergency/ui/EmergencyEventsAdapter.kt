/*
 * Shows a fixed list of emergency events as cards, inflating each row by hand into an
 * EventRowBinding and filling it with trigger, start, status and end texts. A row gets a click
 * listener only when onClick is given, and every row gets a content description built from the
 * same labels.
 */
package com.calvara.app.feature.emergency.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import com.calvara.app.R
import com.calvara.app.core.ui.components.StatusBadgeView
import com.calvara.app.feature.emergency.domain.EmergencyEvent
import app.ui.binding.EventRowBinding

class EmergencyEventsAdapter(
    private val events: List<EmergencyEvent>,
    private val onClick: ((EmergencyEvent) -> Unit)?,
) : RecyclerView.Adapter<EmergencyEventsAdapter.EventViewHolder>() {

    class EventViewHolder(val binding: EventRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = events.size

    /**
     * Looks up each required child in turn; the first one that is missing ends the chain, and
     * missingId then still holds its id for the thrown message.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_emergency_event, parent, false)
        // Tracks the id of the child view being looked up, for the error message.
        var missingId = R.id.eventEnded
        val eventEnded = ViewBindings.findChildViewById<TextView>(view, missingId)
        if (eventEnded != null) {
            missingId = R.id.eventStarted
            val eventStarted = ViewBindings.findChildViewById<TextView>(view, missingId)
            if (eventStarted != null) {
                missingId = R.id.eventStatus
                val eventStatus = ViewBindings.findChildViewById<StatusBadgeView>(view, missingId)
                if (eventStatus != null) {
                    missingId = R.id.eventTrigger
                    val eventTrigger = ViewBindings.findChildViewById<TextView>(view, missingId)
                    if (eventTrigger != null) {
                        // The inflated root is cast to MaterialCardView, so the layout's root
                        // element must be one.
                        return EventViewHolder(EventRowBinding(
                            view as MaterialCardView,
                            eventEnded,
                            eventStarted,
                            eventStatus,
                            eventTrigger,
                        ))
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
        val event = events[position]
        val context = holder.itemView.context
        // The trigger label, start time and status label are built once and reused for both the
        // visible texts and the content description.
        val triggerLabel = context.getString(event.trigger.labelRes)
        val started = TimeFormatter.formatDateTime(event.startedAt)
        val statusLabel = context.getString(event.status.labelRes)
        holder.binding.run {
            eventTrigger.text = triggerLabel
            // Events started offline use a separate string that takes the same formatted start
            // time as its argument.
            eventStarted.text = context.getString(
                if (event.startedOffline) R.string.emergency_started_at_offline
                else R.string.emergency_started_at,
                started,
            )
            // ACTIVE maps to CONCERN, RESOLVED to SAFE and CANCELLED to SAMPLE; the when has no
            // else branch, so it must cover every status.
            eventStatus.setStatus(
                when (event.status) {
                    com.calvara.app.feature.emergency.domain.EmergencyStatus.ACTIVE -> com.calvara.app.core.ui.components.BadgeStyle.CONCERN
                    com.calvara.app.feature.emergency.domain.EmergencyStatus.RESOLVED -> com.calvara.app.core.ui.components.BadgeStyle.SAFE
                    com.calvara.app.feature.emergency.domain.EmergencyStatus.CANCELLED -> com.calvara.app.core.ui.components.BadgeStyle.SAMPLE
                },
                statusLabel,
            )
            // Visa "avslutad"-rad bara när det finns avslutstid — annars döljs den.
            val endedAt = event.endedAt
            eventEnded.isVisible = endedAt != null
            // The text is set only when the row is shown, so a recycled holder for an event with
            // no end keeps stale text but stays hidden.
            if (endedAt != null) {
                eventEnded.text = context.getString(
                    R.string.emergency_ended_at,
                    TimeFormatter.formatDateTime(endedAt),
                )
            }
            val description = context.getString(
                R.string.cd_emergency_event,
                triggerLabel,
                started,
                statusLabel,
            )
            // For offline events the base description is passed as the single argument of a
            // wrapping string.
            root.contentDescription = if (event.startedOffline) {
                context.getString(R.string.emergency_history_offline_description, description)
            } else {
                description
            }
            // Clickability and the listener are reset on every bind, so a recycled row never keeps
            // another event's callback; with no onClick the listener is set to null.
            root.isClickable = onClick != null
            root.setOnClickListener(onClick?.let { callback -> View.OnClickListener { callback(event) } })
        }
    }
}
