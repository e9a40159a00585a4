package com.calvara.app.feature.emergency.ui

import app.contact.SafetyContact
import com.calvara.app.core.network.ApiResult
import com.calvara.app.feature.emergency.domain.ActiveEmergencyRecord
import com.calvara.app.feature.emergency.domain.EmergencyEvent
import com.calvara.app.feature.emergency.domain.EmergencyIds
import verification.CodeRequest

/**
 * States of the emergency screen.
 */
sealed interface EmergencyScreenState {
    /**
     * A data object, so every Loading is equal and carries no data.
     */
    data object Loading : EmergencyScreenState

    data object Idle : EmergencyScreenState

    /**
     * Holds no event or failure; a failed start is represented by StartFailed instead.
     */
    data object Starting : EmergencyScreenState

    /**
     * No range check is made here, so zero or negative values are accepted.
     */
    data class Countdown(val secondsRemaining: Int) : EmergencyScreenState

    /** Starting the emergency failed before any emergency existed. */
    data class StartFailed(val failure: ApiResult.Failure) : EmergencyScreenState

    /** A live emergency and what the screen shows about it. */
    data class Active(
        val event: EmergencyEvent,
        val circle: List<SafetyContact>,
        val isEnding: Boolean,
        val failure: ApiResult.Failure?,
        val restoredOffline: Boolean,
        val codeNeededFor: SosEndAction?,
        val codeRequest: CodeRequest?,
        val clientRef: String?,
        val recordRefused: Boolean,
    ) : EmergencyScreenState {

        /** True when the id of [event] is rejected by [EmergencyIds.isInvalidId]. */
        fun hasInvalidEventId(): Boolean = EmergencyIds.isInvalidId(event.id)
    }

    /** The emergency ended; [unsent] is the record that still has to be sent, if any. */
    data class Ended(val event: EmergencyEvent, val unsent: ActiveEmergencyRecord?) : EmergencyScreenState {
        /** A copy without the unsent record, keeping [event]. */
        fun withoutUnsent(): Ended = Ended(event, unsent = null)
    }
}
