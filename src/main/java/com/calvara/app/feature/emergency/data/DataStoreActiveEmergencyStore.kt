/*
 * Persists one active emergency and a queue of finished but unsent emergency endings in a single
 * Preferences DataStore. The active record lives in separate typed keys that are written and
 * removed as a group. Endings are stored as semicolon-separated lines under one string key and
 * parsed back by the companion decode. Every read goes through read(), which turns an I/O failure
 * into empty preferences, so lookups then behave as if nothing was stored.
 */
package com.calvara.app.feature.emergency.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.calvara.app.feature.emergency.domain.ActiveEmergencyRecord
import com.calvara.app.feature.emergency.domain.EmergencyRepository
import com.calvara.app.feature.emergency.domain.EmergencyTrigger
import com.calvara.app.feature.emergency.domain.LocalEnd
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import java.io.IOException
import java.time.Instant

/**
 * DataStore-backed [EmergencyRepository].
 */
class DataStoreActiveEmergencyStore(
    context: Context,
) : EmergencyRepository {

    /**
     * Taken from the application context; the constructor's context is not kept as a property.
     */
    private val dataStore: DataStore<Preferences> =
        context.applicationContext.activeEmergencyDataStore

    /**
     * Returns null unless user id, emergency id and start time are all present; missing optional
     * fields fall back to on-server true, dial prompt false and trigger MANUAL.
     */
    override suspend fun observeActive(): ActiveEmergencyRecord? {
        val prefs = read()
        val userId = prefs[KEY_USER_ID] ?: return null
        val emergencyId = prefs[KEY_EMERGENCY_ID] ?: return null
        val startedAtMillis = prefs[KEY_STARTED_AT_MILLIS] ?: return null
        val startedAt = Instant.ofEpochMilli(startedAtMillis)
        val clientRef = prefs[KEY_CLIENT_REF]
        val onServer = prefs[KEY_ON_SERVER] ?: true
        val dialPromptOpened = prefs[KEY_DIAL_PROMPT] ?: false
        // The active trigger is stored by enum name, so a stored name that matches no entry also
        // yields MANUAL.
        val trigger = prefs[KEY_TRIGGER]
            ?.let { persisted ->
                EmergencyTrigger.entries.firstOrNull { it.name == persisted }
            }
            ?: EmergencyTrigger.MANUAL
        return ActiveEmergencyRecord(
            userId = userId,
            emergencyId = emergencyId,
            startedAt = startedAt,
            clientRef = clientRef,
            isOnServer = onServer,
            isDialPromptOpened = dialPromptOpened,
            trigger = trigger,
        )
    }

    /**
     * Removing the active keys first means a null clientRef in the new record leaves no stale
     * value from the previous record.
     */
    override suspend fun save(record: ActiveEmergencyRecord) {
        dataStore.edit { prefs ->
            removeActiveKeys(prefs)
            prefs[KEY_USER_ID] = record.userId
            prefs[KEY_EMERGENCY_ID] = record.emergencyId
            prefs[KEY_STARTED_AT_MILLIS] = record.startedAt.toEpochMilli()
            record.clientRef?.let { prefs[KEY_CLIENT_REF] = it }
            prefs[KEY_ON_SERVER] = record.isOnServer
            prefs[KEY_DIAL_PROMPT] = record.isDialPromptOpened
            prefs[KEY_TRIGGER] = record.trigger.name
        }
    }

    /**
     * Leaves the unsent endings queue intact; clearAll drops it as well.
     */
    override suspend fun clear() {
        dataStore.edit { prefs -> removeActiveKeys(prefs) }
    }

    // Unsent endings queue, one line per record:
    // userId;emergencyId;startedAtMillis;clientRef?;onServer;endedAtMillis;resolved;dialPromptOpened[;trigger]
    // trigger is an appended field (index 8) — 8-field lines decode as MANUAL.
    override suspend fun saveCompletedEndings(records: List<ActiveEmergencyRecord>) {
        // Replaces the whole queue rather than appending, so callers must pass every ending still
        // unsent; records without an ended value are dropped. Example: user 7, emergency 42,
        // started 1000, no clientRef, on server, ended 5000, resolved, prompt not opened, SHAKE
        // becomes 7;42;1000;;true;5000;true;false;1.
        dataStore.edit { prefs ->
            prefs[KEY_UNSENT] = records.mapNotNull { record ->
                val localEnd = record.ended ?: return@mapNotNull null
                listOf(
                    record.userId.toString(),
                    record.emergencyId.toString(),
                    record.startedAt.toEpochMilli().toString(),
                    record.clientRef.orEmpty(),
                    record.isOnServer.toString(),
                    localEnd.at.toEpochMilli().toString(),
                    localEnd.resolved.toString(),
                    record.isDialPromptOpened.toString(),
                    when (record.trigger) {
                        // Endings store triggers as fixed digits, not enum names as the active
                        // keys do; decode maps the same digits back, so both places must change
                        // together.
                        EmergencyTrigger.MANUAL -> "0"
                        EmergencyTrigger.SHAKE -> "1"
                        EmergencyTrigger.VOICE -> "2"
                        EmergencyTrigger.DURESS_PIN -> "3"
                    },
                ).joinToString(";")
            }.joinToString("\n")
        }
    }

    /**
     * Only reads: entries stay queued until saveCompletedEndings rewrites the list or clearAll
     * runs. An empty stored value gives one blank line, which decode rejects, so the result is an
     * empty list.
     */
    override suspend fun peekCompletedEndings(): List<ActiveEmergencyRecord> {
        val prefs = read()
        val current = prefs[KEY_UNSENT].orEmpty()
        return current.lineSequence().mapNotNull(::decode).toList()
    }

    /**
     * Removes every key, including the unsent endings queue.
     */
    override suspend fun clearAll() {
        dataStore.edit { prefs -> prefs.clear() }
    }

    /** Reads the current preferences, treating an I/O failure as empty preferences. */
    private suspend fun read(): Preferences =
        dataStore.data
            .catch { throwable ->
                if (throwable is IOException) emit(emptyPreferences()) else throw throwable
            }
            .first()

    /** Removes the active emergency's keys; the unsent endings queue is kept. */
    private fun removeActiveKeys(prefs: MutablePreferences) {
        for (key in listOf(
            KEY_USER_ID,
            KEY_EMERGENCY_ID,
            KEY_STARTED_AT_MILLIS,
            KEY_CLIENT_REF,
            KEY_ON_SERVER,
            KEY_DIAL_PROMPT,
            KEY_TRIGGER,
        )) {
            prefs.remove(key)
        }
    }

    private companion object {
        val KEY_USER_ID = longPreferencesKey("user_id")
        val KEY_EMERGENCY_ID = longPreferencesKey("emergency_id")
        val KEY_STARTED_AT_MILLIS = longPreferencesKey("started_at_millis")
        val KEY_CLIENT_REF = stringPreferencesKey("client_ref")
        val KEY_ON_SERVER = booleanPreferencesKey("on_server")
        val KEY_DIAL_PROMPT = booleanPreferencesKey("dial_prompt_opened")
        val KEY_TRIGGER = stringPreferencesKey("trigger")
        val KEY_UNSENT = stringPreferencesKey("unsent_endings")

        /**
         * Returns null for a wrong field count, a non-numeric id, start or end time, or an
         * on-server flag that is not exactly true or false. Unparseable resolved and dial prompt
         * flags fall back to true and false, and an empty clientRef field becomes null, matching
         * how saveCompletedEndings writes a null clientRef.
         */
        fun decode(line: String): ActiveEmergencyRecord? {
            val parts = line.split(";")
            // 8-field lines carry no trigger and decode as MANUAL.
            if (parts.size != 8 && parts.size != 9) return null
            val endedAtMillis = parts[5].toLongOrNull() ?: return null
            // Example: 7;42;1000;;true;5000;yes;false has 8 fields, so clientRef is null, resolved
            // falls back to true because yes is not a strict boolean, and the trigger is MANUAL.
            return ActiveEmergencyRecord(
                userId = parts[0].toLongOrNull() ?: return null,
                emergencyId = parts[1].toLongOrNull() ?: return null,
                startedAt = Instant.ofEpochMilli(parts[2].toLongOrNull() ?: return null),
                clientRef = parts[3].ifEmpty { null },
                isOnServer = parts[4].toBooleanStrictOrNull() ?: return null,
                ended = LocalEnd(
                    Instant.ofEpochMilli(endedAtMillis),
                    parts[6].toBooleanStrictOrNull() ?: true,
                ),
                isDialPromptOpened = parts[7].toBooleanStrictOrNull() ?: false,
                trigger = when (parts.getOrNull(8)) {
                    "1" -> EmergencyTrigger.SHAKE
                    "2" -> EmergencyTrigger.VOICE
                    "3" -> EmergencyTrigger.DURESS_PIN
                    else -> EmergencyTrigger.MANUAL // "0", absent, or unknown
                },
            )
        }
    }
}
