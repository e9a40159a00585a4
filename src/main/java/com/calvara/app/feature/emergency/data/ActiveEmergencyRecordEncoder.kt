/*
 * Turns one active emergency record into a single semicolon-joined text line and writes its
 * trigger as a fixed digit code. Unsent records are stored using this line layout.
 */
package com.calvara.app.feature.emergency.data

import com.calvara.app.feature.emergency.domain.ActiveEmergencyRecord
import com.calvara.app.feature.emergency.domain.EmergencyTrigger

internal object ActiveEmergencyRecordEncoder {
    // One record per line, fields separated by ';'; missing optional values become empty fields.
    fun encode(record: ActiveEmergencyRecord): String {
        // Fields are positional: user id, emergency id, start millis, client ref, server flag, end
        // millis, resolved flag, dial-prompt flag, trigger code. A record that has not ended gives
        // two adjacent empty fields, for example "…;true;;;false;0".
        return listOf(
            record.userId,
            record.emergencyId,
            record.startedAt.toEpochMilli(),
            record.clientRef.orEmpty(),
            record.isOnServer,
            record.ended?.at?.toEpochMilli() ?: "",
            record.ended?.resolved ?: "",
            record.isDialPromptOpened,
            record.trigger.code,
        ).joinToString(";")
    }

    /**
     * These are fixed digits rather than the enum name or ordinal, so reordering or renaming
     * triggers leaves stored lines unchanged. The `when` has no else branch, so a new trigger
     * won't compile until it gets a code.
     */
    val EmergencyTrigger.code: String get() = when (this) {
        EmergencyTrigger.MANUAL -> "0"
        EmergencyTrigger.SHAKE -> "1"
        EmergencyTrigger.VOICE -> "2"
        EmergencyTrigger.DURESS_PIN -> "3"
    }
}
