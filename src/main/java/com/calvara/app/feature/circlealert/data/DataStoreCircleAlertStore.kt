/*
 * Persists a circle-alert snapshot by copying the domain objects into private Gson-friendly
 * classes and back. save maps the snapshot to StoredSnapshot, turns it into JSON and writes that
 * string in a single DataStore edit. load reads the current preferences once and returns null when
 * the key is absent or unreadable. Otherwise it rebuilds the snapshot and silently drops any
 * delivery whose target type or enum names no longer match. clear wipes every key in the
 * circle_alerts file, not only the snapshot.
 */
package com.calvara.app.feature.circlealert.data

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.gson.Gson
import app.alerts.AlertChannel
import app.alerts.AlertKind
import app.alerts.AlertStatus
import app.alerts.CircleAlertSnapshot
import app.alerts.CircleAlertStatus
import app.alerts.CircleAlertStore
import app.alerts.CircleDelivery
import app.alerts.CircleRecipient
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import java.io.IOException
import java.time.Instant

/**
 * DataStore-Preferences-backed CircleAlertStore, one JSON blob under one key: the
 * snapshot is a single object replaced wholesale on every save.
 */
class DataStoreCircleAlertStore(context: Context) : CircleAlertStore {

    /**
     * Uses the application context so the store never holds on to a shorter-lived Context such as
     * an Activity.
     */
    private val dataStore = context.applicationContext.circleAlertDataStore
    private val gson = Gson()

    override suspend fun load(): CircleAlertSnapshot? {
        // first() takes only the current value. An IOException while reading counts as empty
        // preferences and so yields null, while any other error reaches the caller.
        val json = dataStore.data
            .catch { error -> if (error is IOException) emit(emptyPreferences()) else throw error }
            .first()[Keys.SNAPSHOT] ?: return null
        // Malformed JSON makes Gson throw a RuntimeException, which becomes null instead of a
        // crash. fromJson may itself return null, hence the safe call.
        return try {
            gson.fromJson(json, StoredSnapshot::class.java)?.toSnapshot()
        } catch (e: RuntimeException) {
            null
        }
    }

    override suspend fun save(circleSnapshot: CircleAlertSnapshot) {
        val stored = StoredSnapshot(
            userId = circleSnapshot.userId,
            recipients = circleSnapshot.recipients.map {
                StoredRecipient(it.contactId, it.name, it.phoneNumber)
            },
            deliveries = circleSnapshot.deliveries.map { StoredDelivery.fromDelivery(it) },
            pending = circleSnapshot.pendingReports.map { StoredDelivery.fromDelivery(it) },
        )
        val json = gson.toJson(stored)
        dataStore.edit { it[Keys.SNAPSHOT] = json }
    }

    override suspend fun clear() {
        dataStore.edit { it.clear() }
    }

    private object Keys {
        val SNAPSHOT = stringPreferencesKey("snapshot_json")
    }

    /**
     * Every parameter has a default, so Kotlin emits a no-argument constructor that Gson calls.
     * Fields missing from the JSON keep these defaults, and lists may still arrive as null.
     */
    @Suppress("UNUSED_PARAMETER")
    private class StoredSnapshot(
        val userId: Long = 0L,
        val recipients: List<StoredRecipient>? = null,
        val deliveries: List<StoredDelivery>? = null,
        val pending: List<StoredDelivery>? = null,
    ) {
        /**
         * A recipient is always kept, with a missing name or phone becoming an empty string.
         * Deliveries that fail toDelivery are dropped from both lists.
         */
        fun toSnapshot() = CircleAlertSnapshot(
            userId = userId,
            recipients = recipients.orEmpty().map {
                CircleRecipient(
                    contactId = it.contactId,
                    name = it.name.orEmpty(),
                    phoneNumber = it.phone.orEmpty(),
                )
            },
            deliveries = deliveries.orEmpty().mapNotNull { it.toDelivery() },
            pendingReports = pending.orEmpty().mapNotNull { it.toDelivery() },
        )
    }

    @Suppress("UNUSED_PARAMETER")
    private class StoredRecipient(
        val contactId: Long = 0L,
        val name: String? = null,
        val phone: String? = null,
    )

    @Suppress("UNUSED_PARAMETER")
    private class StoredDelivery(
        val clientRef: String? = null,
        val targetType: String? = null,
        val targetId: Long = 0L,
        val kind: String? = null,
        val contactId: Long? = null,
        val contactName: String? = null,
        val channel: String? = null,
        val status: String? = null,
        val at: Long = 0L,
    ) {
        /**
         * Returns null, which drops the entry, when any required field fails. Examples are a
         * targetType other than "WALK" or "EMERGENCY", a null clientRef, or a kind, channel or
         * status string that matches no enum name exactly. For example, targetType "WALK" with
         * targetId 7 gives Walk(7).
         */
        fun toDelivery(): CircleDelivery? {
            val target = when (targetType) {
                "WALK" -> CircleAlertStatus.Walk(targetId)
                "EMERGENCY" -> CircleAlertStatus.Emergency(targetId)
                else -> return null
            }
            return CircleDelivery(
                clientRef = clientRef ?: return null,
                target = target,
                kind = AlertKind.entries.firstOrNull { it.name == kind } ?: return null,
                contactId = contactId,
                contactName = contactName,
                channel = AlertChannel.entries.firstOrNull { it.name == channel } ?: return null,
                status = AlertStatus.entries.firstOrNull { it.name == status } ?: return null,
                at = Instant.ofEpochMilli(at),
            )
        }

        companion object {
            /**
             * Any target that is not a Walk is written as "EMERGENCY", so load rebuilds it as
             * Emergency with the same id.
             */
            fun fromDelivery(d: CircleDelivery) = StoredDelivery(
                clientRef = d.clientRef,
                targetType = if (d.target is CircleAlertStatus.Walk) "WALK" else "EMERGENCY",
                targetId = d.target.id,
                kind = d.kind.name,
                contactId = d.contactId,
                contactName = d.contactName,
                channel = d.channel.name,
                status = d.status.name,
                at = d.at.toEpochMilli(),
            )
        }
    }
}
