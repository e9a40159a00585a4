/*
 * Persists one active journey as a flat set of preferences keys and rebuilds it on demand. save
 * writes every record field in a single edit, storing instants as epoch milliseconds and the
 * pending end status by name. load reads the first snapshot and gives back a record only when all
 * five required keys are present. clear wipes the store. All three share one key set, so each save
 * replaces the previous record rather than adding another.
 */
package com.calvara.app.feature.safewalk.data

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import app.journey.ActiveJourneyRecord
import app.journey.ActiveJourneyStore
import app.journey.JourneyStatus
import java.io.IOException
import java.time.Instant
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first

class DataStoreActiveJourneyStore(context: Context) : ActiveJourneyStore {
    /**
     * Uses the application context so holding this store does not keep a shorter-lived context
     * alive.
     */
    private val dataStore = context.applicationContext.activeJourneyDataStore

    override suspend fun save(record: ActiveJourneyRecord) {
        dataStore.edit { prefs ->
            prefs[UserId] = record.userId
            prefs[JourneyId] = record.journeyId
            prefs[Interval] = record.checkInIntervalMinutes
            prefs[StartedAt] = record.startedAt.toEpochMilli()
            prefs[LocalDueAt] = record.localDueAt.toEpochMilli()
            // With no pending end, the key is removed so a value left by an earlier record is not
            // loaded with this one.
            record.pendingEnd?.let { prefs[PendingEnd] = it.name } ?: prefs.remove(PendingEnd)
            // A newly saved record starts without movement or concern state.
            prefs.remove(MovementChecks)
            prefs.remove(ConcernKind)
            prefs.remove(ConcernAt)
        }
    }

    override suspend fun load(): ActiveJourneyRecord? {
        // A read IOException is treated as an empty store, so load returns null instead of
        // throwing; any other error still propagates.
        val prefs = dataStore.data
            .catch { error -> if (error is IOException) emit(emptyPreferences()) else throw error }
            .first()
        // Each missing required key returns null from load; for example, after clear() UserId is
        // absent, so no record is built.
        return ActiveJourneyRecord(
            userId = prefs[UserId] ?: return null,
            journeyId = prefs[JourneyId] ?: return null,
            checkInIntervalMinutes = prefs[Interval] ?: return null,
            startedAt = Instant.ofEpochMilli(prefs[StartedAt] ?: return null),
            localDueAt = Instant.ofEpochMilli(prefs[LocalDueAt] ?: return null),
            pendingEnd = prefs[PendingEnd]?.let(JourneyStatus::fromValue),
        )
    }

    /**
     * Removes every key in the store, including the movement and concern keys.
     */
    override suspend fun clear() {
        dataStore.edit { prefs -> prefs.clear() }
    }

    /**
     * These strings are the stored key names, so renaming one makes previously saved values
     * unreadable.
     */
    private companion object {
        val UserId = longPreferencesKey("user_id")
        val JourneyId = longPreferencesKey("journey_id")
        val Interval = intPreferencesKey("interval_minutes")
        val StartedAt = longPreferencesKey("started_at_millis")
        val LocalDueAt = longPreferencesKey("local_due_at_millis")
        val PendingEnd = stringPreferencesKey("pending_end")
        val MovementChecks = stringSetPreferencesKey("movement_checks")
        val ConcernKind = stringPreferencesKey("concern_kind")
        val ConcernAt = longPreferencesKey("concern_at_millis")
    }
}
