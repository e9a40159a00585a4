/*
 * Writes pending emergency records into a preferences edit as newline-separated encoded lines, and
 * deletes the key when nothing is pending.
 */
package com.calvara.app.feature.emergency.data

import androidx.datastore.preferences.core.MutablePreferences
import com.calvara.app.feature.emergency.domain.ActiveEmergencyRecord

internal fun MutablePreferences.saveUnsentContinuation(records: List<ActiveEmergencyRecord>) {
    // An empty list removes the key instead of storing a blank value. Two records become
    // "line1\nline2".
    if (records.isEmpty()) remove(DataStoreActiveEmergencyStore.unsentKey)
    else this[DataStoreActiveEmergencyStore.unsentKey] = records.joinToString(separator = "\n", transform = ActiveEmergencyRecordEncoder::encode)
}
