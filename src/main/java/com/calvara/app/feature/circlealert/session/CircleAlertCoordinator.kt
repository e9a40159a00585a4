/*
 * Keeps one person's circle-alert snapshot of verified recipients, deliveries and pending reports
 * in memory, and drives three coroutines from it. Every edit goes through updateSnapshot or
 * setContacts, which replace the snapshot, publish a CircleAlertState and raise a conflated
 * persist signal. A second loop saves the latest snapshot to the store, and a third uploads
 * pending reports in per-target batches with capped backoff. The session flow resets all of this
 * on logout or when the user changes. activeEmergency supplies the start time used in alert
 * messages.
 */
package com.calvara.app.feature.circlealert.session

import app.alerts.AlertChannel
import app.alerts.AlertKind
import app.alerts.AlertMessageBuilder
import app.alerts.AlertStatus
import app.alerts.CircleAlertStatus
import app.alerts.CircleAlertSnapshot
import app.alerts.CircleAlertStore
import app.alerts.CircleDelivery
import app.alerts.CircleRecipient
import app.alerts.CircleAlertRepository
import app.contact.SafetyContact
import com.calvara.app.core.location.GeoPoint
import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.network.ErrorKind
import com.calvara.app.feature.auth.domain.AuthSession
import com.calvara.app.feature.emergency.domain.EmergencyIds
import com.calvara.app.feature.emergency.location.EmergencyLocationState
import com.calvara.app.feature.emergency.session.SessionTimeListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import java.time.Instant
import java.time.ZoneId
import java.util.UUID

/**
 * The now and zone lambdas are called on each use, so the clock and time zone are read fresh each
 * time rather than fixed at construction.
 */
internal class CircleAlertCoordinator(
    private val scope: CoroutineScope,
    private val store: CircleAlertStore,
    private val repository: CircleAlertRepository,
    private val emergencyLocation: StateFlow<EmergencyLocationState>,
    session: Flow<AuthSession?>,
    private val now: () -> Instant = { Instant.now() },
    private val zone: () -> ZoneId = { ZoneId.systemDefault() },
) : CircleAlertSession, SessionTimeListener {

    private val _state = MutableStateFlow(CircleAlertState())
    private val stateFlow: StateFlow<CircleAlertState> = _state.asStateFlow()

    override fun getState(): StateFlow<CircleAlertState> = stateFlow

    private var personName: String = ""
    private var snapshot: CircleAlertSnapshot? = null
    // Holds an emergency id and its first recorded start time, or null when no emergency is known.
    private var activeEmergency: Pair<Long, Instant>? = null
    // Both channels are conflated, so any number of trySend calls before a receive collapse into
    // one wake-up, and trySend never suspends the caller.
    private val persistSignal = Channel<Unit>(Channel.CONFLATED)
    private val uploadSignal = Channel<Unit>(Channel.CONFLATED)

    init {
        // Each of the three loops runs until scope is cancelled; the persist and upload loops wait
        // on their channels, so neither spins while idle.
        scope.launch { session.collect { refreshForPerson(it) } }
        scope.launch { persistSnapshot() }
        scope.launch { uploadPendingEvents() }
    }

    override fun resolveAlertLabel(status: CircleAlertStatus, kind: AlertKind): String {
        val loc = emergencyLocation.value
        // A fix from another case is ignored, so the message never shows a location that belongs
        // to a different emergency.
        val fix = if (loc.caseId == status.id) loc.lastFix else null
        val point = fix?.let { GeoPoint(it.latitude, it.longitude) }
        // Falls back to the current time when no start was recorded for this id.
        val startedAt = activeEmergency?.takeIf { it.first == status.id }?.second ?: now()
        return AlertMessageBuilder.buildMessage(
            kind = kind,
            personName = personName,
            at = startedAt,
            zone = zone(),
            location = point,
            locationAsOf = fix?.recordedAt,
        )
    }

    override fun setAlertId(id: Long) {
        // Forget the start time recorded for this emergency.
        if (activeEmergency?.first == id) activeEmergency = null
    }

    override fun applyUpdate(status: CircleAlertStatus, kind: AlertKind, recipient: CircleRecipient) {
        // A fresh random clientRef gives each recorded composer opening its own identity, even
        // when the same recipient and kind repeat.
        val delivery = CircleDelivery(
            clientRef = UUID.randomUUID().toString(),
            target = status, kind = kind, contactId = recipient.contactId, contactName = recipient.name,
            channel = AlertChannel.SMS_COMPOSER, status = AlertStatus.COMPOSER_OPENED, at = now(),
        )
        updateSnapshot { withDelivery(delivery) }
        uploadSignal.trySend(Unit)
    }

    /**
     * Deletes an alert on the backend. A transient failure (offline / server / rate-limit)
     * retries with bounded exponential backoff; any other failure drops. At most
     * [DIAL_PROMPT_ATTEMPTS] attempts are made.
     */
    override fun removeAlert(id: Long) {
        if (EmergencyIds.isInvalidId(id)) return
        scope.launch {
            var backoff = INITIAL_RETRY_MILLIS
            // With retryable failures the waits between attempts run 5s, 10s, 20s and 40s, because
            // the backoff doubles from 5000 and is capped at 60000; a success or a non-retryable
            // error ends the coroutine at once.
            repeat(DIAL_PROMPT_ATTEMPTS) {
                when (val result = repository.recordDialPrompt(id)) {
                    is ApiResult.Success -> return@launch
                    is ApiResult.Failure -> if (result.error !in RETRYABLE) return@launch
                }
                delay(backoff)
                backoff = minOf(backoff * 2, MAX_RETRY_MILLIS)
            }
        }
    }

    override fun onTimeWindow(id: Long, replacementId: Long) {
        val status = CircleAlertStatus.Emergency(id)
        val replacement = CircleAlertStatus.Emergency(replacementId)
        // Move the recorded start time over to the replacement id.
        if (activeEmergency?.first == id) {
            // The start time stays the same, so messages for the replacement id still show when
            // the original emergency began.
            activeEmergency = replacementId to activeEmergency!!.second
        }
        updateSnapshot { carryCurrent(status, replacement) }
        uploadSignal.trySend(Unit)
    }

    override fun recordSentAt(id: Long, startedAt: Instant) {
        // Keep the first recorded start for the same emergency.
        if (activeEmergency?.first == id) return
        // A different id overwrites the stored pair, so only one emergency's start is held at a
        // time.
        activeEmergency = id to startedAt
    }

    fun updateSnapshot(update: CircleAlertSnapshot.() -> CircleAlertSnapshot) {
        // Edits made before a session has loaded a snapshot, or after logout, are dropped
        // silently.
        val current = snapshot ?: return
        snapshot = current.update()
        publishState()
        persistSignal.trySend(Unit)
    }

    fun publishState() {
        val current = snapshot ?: return
        _state.value = CircleAlertState(
            loaded = true,
            recipients = current.recipients,
            deliveries = current.deliveries,
            pendingReports = current.pendingReports.size,
        )
    }

    private suspend fun refreshForPerson(auth: AuthSession?) {
        // On logout or a user switch, all in-memory state and the stored snapshot are cleared
        // before anything is loaded for the new user.
        if (auth == null || (snapshot != null && snapshot!!.userId != auth.user.id)) {
            snapshot = null
            personName = ""
            activeEmergency = null
            store.clear()
            _state.value = CircleAlertState(loaded = false)
        }
        if (auth == null) return
        personName = auth.user.name
        if (snapshot == null || snapshot!!.userId != auth.user.id) {
            // A stored snapshot is reused only if it belongs to this user; otherwise the user
            // starts from an empty snapshot.
            val loaded = store.load()?.takeIf { it.userId == auth.user.id }
            snapshot = loaded ?: CircleAlertSnapshot(auth.user.id, emptyList(), emptyList(), emptyList())
            publishState()
            persistSignal.trySend(Unit)
            uploadSignal.trySend(Unit)
        } else {
            // Same person: nudge an upload of pending events.
            uploadSignal.trySend(Unit)
        }
    }

    private suspend fun persistSnapshot() {
        while (true) {
            persistSignal.receive()
            // Saves whatever snapshot is current when the signal arrives, so a burst of edits
            // results in a single save of the newest state.
            snapshot?.let { store.save(it) }
        }
    }

    private suspend fun uploadPendingEvents() {
        var backoff = INITIAL_RETRY_MILLIS
        while (true) {
            // Pending reports stay queued until the backend accepts them or rejects them for good.
            val current = snapshot
            // The batch is keyed by the first pending report whose target is a valid
            // CircleAlertStatus, and holds up to 20 reports with that same target. Reports for
            // other targets wait for later passes.
            val batch = current?.pendingReports
                ?.firstOrNull {
                    val target = it.target
                    target is CircleAlertStatus && !EmergencyIds.isInvalidId(target.id)
                }
                ?.let { first ->
                    current.pendingReports.filter { it.target == first.target }.take(MAX_BATCH)
                }
            // Nothing can be uploaded, so the loop waits for an edit or a session refresh to send
            // a signal.
            if (batch == null) {
                uploadSignal.receive()
                continue
            }
            val target = batch.first().target
            when (val result = repository.report(target, batch)) {
                is ApiResult.Success -> {
                    // The accepted reports are removed, and the backoff resets so the next failure
                    // starts again at 5s.
                    updateSnapshot { pruneDeliveries(batch.toSet()) }
                    backoff = INITIAL_RETRY_MILLIS
                }
                is ApiResult.Failure -> when {
                    result.error in RETRYABLE -> {
                        // Wait for the backoff or an earlier upload signal, whichever comes first.
                        withTimeoutOrNull(backoff) { uploadSignal.receive() }
                        // Successive retryable failures wait 5s, 10s, 20s, 40s and then 60s on
                        // every further failure, until a success resets the backoff.
                        backoff = minOf(backoff * 2, MAX_RETRY_MILLIS)
                    }
                    // The loop waits for a signal, such as the one a session refresh sends, before
                    // trying again.
                    result.error == ErrorKind.UNAUTHORIZED -> uploadSignal.receive()
                    // Permanent client error: retrying never resolves, so drop the batch and continue the queue.
                    else -> {
                        updateSnapshot { pruneDeliveries(batch.toSet()) }
                    }
                }
            }
        }
    }

    fun setContacts(contacts: List<SafetyContact>) {
        // Unverified contacts are excluded. Sorting by name, then phone number, then id gives a
        // stable order; for example, two contacts both named "Ana" are ordered by their phone
        // numbers.
        val recipients = contacts
            .filter { it.isVerified }
            .sortedWith(compareBy<SafetyContact> { it.name }.thenBy { it.phoneNumber }.thenBy { it.id })
            .map { CircleRecipient(it.id, it.name, it.phoneNumber) }
        // Contacts that arrive before a snapshot exists are discarded, not queued.
        val current = snapshot ?: return
        snapshot = current.copy(recipients = recipients)
        publishState()
        persistSignal.trySend(Unit)
    }

    companion object {
        const val MAX_PENDING = 200
        const val MAX_DELIVERIES = 60
        const val INITIAL_RETRY_MILLIS = 5_000L
        const val MAX_RETRY_MILLIS = 60_000L
        const val MAX_BATCH = 20
        /** Attempts for the backend delete in [removeAlert]. */
        const val DIAL_PROMPT_ATTEMPTS = 5
        /**
         * The delete retry in removeAlert and the upload loop share this set of transient errors.
         * UNAUTHORIZED is not in it, so the upload loop handles it on its own.
         */
        private val RETRYABLE: Set<ErrorKind> = setOf(
            ErrorKind.NO_CONNECTION,
            ErrorKind.SERVER,
            ErrorKind.UNKNOWN,
            ErrorKind.TOO_MANY_ATTEMPTS,
        )
    }
}
