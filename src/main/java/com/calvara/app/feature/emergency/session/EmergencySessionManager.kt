package com.calvara.app.feature.emergency.session

import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.network.ErrorKind
import com.calvara.app.feature.emergency.domain.ActiveEmergencyRecord
import com.calvara.app.feature.emergency.domain.EmergencyEvent
import com.calvara.app.feature.emergency.domain.EmergencyRepository
import com.calvara.app.feature.emergency.domain.EmergencyStatus
import com.calvara.app.feature.emergency.domain.EmergencySyncRepository
import com.calvara.app.feature.emergency.domain.EmergencyTrigger
import com.calvara.app.feature.emergency.domain.LocalEnd
import com.calvara.app.feature.emergency.domain.SosRecordRequest
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import java.time.Duration
import java.time.Instant
import java.util.UUID

/**
 * Keeps the SOS record in progress and the queue of finished, unsent records, and
 * syncs both with the server from a background loop.
 */
class EmergencySessionManager
internal constructor(
    private val scope: CoroutineScope,
    private val store: EmergencyRepository,
    private val repository: EmergencySyncRepository,
    isOnline: Flow<Boolean>,
    session: Flow<Long?>,
    private val rebinders: () -> List<SessionTimeListener>,
    private val onDialPromptRecorded: (Long) -> Unit,
    private val now: () -> Instant = { Instant.now() },
    private val newReference: () -> String = { UUID.randomUUID().toString() },
) {
    private var attemptsForCurrent = 0
    private var signedInUser: Long? = null

    private val _state = MutableStateFlow(SosRecorderState())
    val state: StateFlow<SosRecorderState> = _state.asStateFlow()

    // Completed once the persisted records have been read back.
    private val loaded = CompletableDeferred<Unit>()

    // Wakes the sync loop; several wake-ups in a row collapse into one.
    private val signal = Channel<Unit>(Channel.CONFLATED)

    init {
        // Restore the local records before anything is synced.
        scope.launch {
            _state.value = _state.value.copy(
                current = store.observeActive(),
                unsent = store.peekCompletedEndings(),
            )
            loaded.complete(Unit)
        }
        scope.launch {
            session.collect { userId ->
                signedInUser = userId
                // A sign-out also wakes the loop, which then finds no user and waits again.
                signal.trySend(Unit)
            }
        }
        scope.launch {
            isOnline.collect { online ->
                if (online) signal.trySend(Unit)
            }
        }
        scope.launch { onJobCreationSuccessful() }
    }

    /**
     * Sync loop. Waits for a signal while there is nothing to send, and backs off
     * between [INITIAL_RETRY_MILLIS] and [MAX_RETRY_MILLIS] after a retryable failure.
     */
    private suspend fun onJobCreationSuccessful() {
        // Nothing is synced before the persisted records are in the state.
        loaded.await()
        var backoff = INITIAL_RETRY_MILLIS

        while (true) {
            // Only a record of the signed-in user is picked. The record in progress goes first
            // while it is unsent and not refused; otherwise the oldest queued record of that user
            // is picked. With nobody signed in, the loop just waits.
            val current = signedInUser?.let { user ->
                _state.value.let { snapshot ->
                    snapshot.current?.takeIf { it.userId == user && !it.isOnServer && !snapshot.refused }
                        ?: snapshot.unsent.firstOrNull { it.userId == user }
                }
            }
            if (current == null) {
                signal.receive()
                continue
            }

            when (processSession(current)) {
                StepOutcome.DONE -> backoff = INITIAL_RETRY_MILLIS

                StepOutcome.RETRY -> {
                    // Drop a pending signal so the wait below is not cut short at once;
                    // a new signal still ends it early.
                    signal.tryReceive()
                    // Waits are 5, 10, 20, 40 and then 60 seconds for every later retry, until a
                    // DONE resets them.
                    withTimeoutOrNull(backoff) { signal.receive() }
                    backoff = (backoff * 2).coerceAtMost(MAX_RETRY_MILLIS)
                }

                // WAIT leaves the backoff as it is; the next session or connectivity signal
                // resumes the loop.
                StepOutcome.WAIT -> signal.receive()
            }
        }
    }

    /**
     * Tracks an emergency the server reported for this user, unless the record in
     * progress already is that emergency or has not reached the server yet.
     */
    suspend fun ensureSession(
        userId: Long,
        emergency: EmergencyEvent,
    ) {
        loaded.await()

        val existing = _state.value.current
        // A record not yet acknowledged by the server is never replaced, even by a different
        // server emergency.
        val sameEmergency = existing != null && existing.userId == userId && existing.emergencyId == emergency.id
        val notYetOnServer = existing != null && existing.userId == userId && !existing.isOnServer
        if (sameEmergency || notYetOnServer) return

        val record = ActiveEmergencyRecord(
            userId = userId,
            emergencyId = emergency.id,
            startedAt = emergency.startedAt,
            trigger = emergency.trigger,
        )
        _state.value = _state.value.copy(current = record, refused = false)
        store.save(record)
    }

    /**
     * Records a server answer on the record it was sent for, whether that is the record
     * in progress or one in the unsent queue.
     */
    suspend fun applyServerAnswer(
        origin: ActiveEmergencyRecord,
        event: EmergencyEvent,
    ) {
        val originId = origin.emergencyId
        val state = _state.value
        val current = state.current?.takeIf { it.clientRef == origin.clientRef }
        val inUnsent = state.unsent.indexOfFirst { it.clientRef == origin.clientRef }

        // Listeners hear the old and new ids before any record is updated, even when no record
        // matches.
        rebinders().forEach { it.onTimeWindow(originId, event.id) }

        if (current != null) {
            // The prompt is reported only for an active emergency, but the flag is cleared either
            // way.
            if (current.isDialPromptOpened && event.status == EmergencyStatus.ACTIVE) {
                onDialPromptRecorded(event.id)
            }
            val updated =
                current.copy(
                    emergencyId = event.id,
                    startedAt = event.startedAt,
                    isOnServer = true,
                    isDialPromptOpened = false,
                )
            _state.value = state.copy(current = updated, lastServerAnswer = event)
            store.save(updated)
        } else if (inUnsent >= 0) {
            val recordInQueue = state.unsent[inUnsent]
            if (recordInQueue.isDialPromptOpened && event.status == EmergencyStatus.ACTIVE) {
                onDialPromptRecorded(event.id)
            }
            val updated = recordInQueue.copy(
                emergencyId = event.id,
                isOnServer = true,
                isDialPromptOpened = false,
            )
            // A record whose emergency is still active stays queued under its server id;
            // any other is dropped.
            val queue =
                if (event.status == EmergencyStatus.ACTIVE) {
                    state.unsent.toMutableList().also { it[inUnsent] = updated }
                } else {
                    state.unsent.filterIndexed { i, _ -> i != inUnsent }
                }
            _state.value = state.copy(unsent = queue, lastServerAnswer = event)
            store.saveCompletedEndings(queue)
        }
    }

    /**
     * Returns the record in progress if it belongs to this user.
     */
    suspend fun currentSessionFor(userId: Long): ActiveEmergencyRecord? {
        loaded.await()
        return _state.value.current?.takeIf { it.userId == userId }
    }

    suspend fun removeSession(origin: ActiveEmergencyRecord): StepOutcome {
        val remaining =
            _state.value.unsent.filterNot {
                // Both the client reference and the emergency id must match, so only a queued copy
                // with the same id is removed. The record in progress is never touched here.
                it.clientRef == origin.clientRef && it.emergencyId == origin.emergencyId
            }
        _state.value =
            _state.value.copy(
                unsent = remaining,
            )
        store.saveCompletedEndings(remaining)
        return StepOutcome.DONE
    }

    /**
     * Ends the record in progress locally and moves it to the unsent queue, which keeps
     * at most [MAX_UNSENT] records.
     *
     * Returns null when there is nothing to end.
     */
    suspend fun addEntry(isSos: Boolean): ActiveEmergencyRecord? {
        loaded.await()
        val origin = _state.value.current ?: return null
        val local = origin.copy(ended = LocalEnd(at = now(), resolved = isSos))
        // takeLast keeps the newest five; with five already queued, the oldest is dropped.
        val queue = (_state.value.unsent + local).takeLast(MAX_UNSENT)
        _state.value = _state.value.copy(current = null, unsent = queue)
        store.clear()
        store.saveCompletedEndings(queue)
        signal.trySend(Unit)
        return local
    }

    /**
     * Stops tracking the record in progress. Anything already unsent stays queued.
     */
    suspend fun clearActive() {
        loaded.await()
        if (_state.value.current != null) {
            _state.value = _state.value.copy(current = null, refused = false)
            store.clear()
        }
    }

    /**
     * Looks up the user's active emergency on the server and applies it to this record.
     * Reports [StepOutcome.RETRY] when the lookup fails or finds no active emergency.
     */
    suspend fun syncFromRepository(origin: ActiveEmergencyRecord): StepOutcome {
        // Any failed lookup is treated as retryable.
        val events = (repository.loadState() as? ApiResult.Success)?.data ?: return StepOutcome.RETRY
        val found = events.firstOrNull { it.status == EmergencyStatus.ACTIVE } ?: return StepOutcome.RETRY
        applyServerAnswer(origin, found)
        return StepOutcome.DONE
    }

    /**
     * Marks that the dial prompt was shown for the record in progress. A record already
     * on the server is reported straight away instead.
     */
    fun dismissCurrent() {
        val origin = _state.value.current ?: return
        if (origin.isOnServer) {
            // This report repeats on every call, since no flag is set for records on the server.
            onDialPromptRecorded(origin.emergencyId)
            return
        }
        if (origin.isDialPromptOpened) return

        val updated = origin.copy(isDialPromptOpened = true)
        _state.value = _state.value.copy(current = updated)
        // The state changes at once, while saving runs in the background, so callers need not
        // suspend.
        scope.launch { store.save(updated) }
    }

    /**
     * Starts a new record for a tap on this phone, under a freshly generated client
     * reference, and wakes the sync loop.
     */
    suspend fun startSession(
        userId: Long,
        trigger: EmergencyTrigger,
    ): ActiveEmergencyRecord {
        loaded.await()

        val ref = newReference()
        // Negative local id derived from the client reference, used until the server assigns one.
        val localId = -1L - (UUID.fromString(ref).leastSignificantBits ushr 12)
        val start = now()
        val record = ActiveEmergencyRecord(
            userId = userId,
            emergencyId = localId,
            startedAt = start,
            clientRef = ref,
            isOnServer = false,
            trigger = trigger,
        )

        attemptsForCurrent = 0
        _state.value = _state.value.copy(current = record, refused = false)
        store.save(record)
        signal.trySend(Unit)
        return record
    }

    suspend fun processSession(origin: ActiveEmergencyRecord): StepOutcome {
        val clientRef = origin.clientRef

        if (origin.isOnServer) {
            // Known to the server: only the local end is left to deliver.
            val end = origin.ended ?: return removeSession(origin)
            val answer: ApiResult<EmergencyEvent> =
                if (end.resolved) {
                    repository.resolveEmergency(origin.emergencyId, null, end.at)
                } else {
                    repository.startEmergency(origin.emergencyId, null, end.at)
                }
            when (answer) {
                is ApiResult.Success -> {
                    _state.value = _state.value.copy(lastServerAnswer = answer.data)
                    return removeSession(origin)
                }

                is ApiResult.Failure -> {
                    // UNAUTHORIZED pauses until a new signal. Retryable errors back off. Any other
                    // error drops the record so it cannot block the queue.
                    return when (answer.error) {
                        ErrorKind.UNAUTHORIZED -> StepOutcome.WAIT
                        in RETRYABLE -> StepOutcome.RETRY
                        else -> removeSession(origin)
                    }
                }
            }
        }

        // A record that is not on the server and has no client reference cannot be sent, so it is
        // dropped from the queue.
        if (clientRef == null) return removeSession(origin)

        val isOpen = origin.isOngoing
        // On the first attempt within the first minute the start time is left out, so the
        // server's clock sets it; otherwise the phone's start time is sent.
        val leaveStartToServer = isOpen && attemptsForCurrent <= 0 &&
            Duration.between(origin.startedAt, now()) <= PHONE_TIME_AFTER
        // Only open records count attempts, so an ended record never changes the count for the
        // next one.
        if (isOpen) {
            attemptsForCurrent++
        }

        val answer = repository.handleEvent(
            SosRecordRequest(
                clientRef = clientRef,
                startedAt = if (leaveStartToServer) null else origin.startedAt,
                ended = origin.ended,
                trigger = origin.trigger,
            ),
        )
        when (answer) {
            is ApiResult.Success -> {
                applyServerAnswer(origin, answer.data)
                return StepOutcome.DONE
            }

            is ApiResult.Failure -> {
                val error = answer.error
                // For an ended record a conflict is retried, not adopted.
                if (error == ErrorKind.CONFLICT) {
                    // The server already has an emergency open: adopt it for an open record.
                    if (isOpen) return syncFromRepository(origin)
                    return StepOutcome.RETRY
                }
                if (error == ErrorKind.UNAUTHORIZED) return StepOutcome.WAIT
                if (error in RETRYABLE) return StepOutcome.RETRY
                // refused stops the loop from picking the record in progress. ensureSession,
                // startSession and clearActive set it back to false.
                if (isOpen) {
                    _state.value = _state.value.copy(refused = true)
                    return StepOutcome.DONE
                }
                removeSession(origin)
                return StepOutcome.DONE
            }
        }
    }

    enum class StepOutcome { DONE, RETRY, WAIT }

    companion object {
        const val INITIAL_RETRY_MILLIS = 5_000L
        const val MAX_RETRY_MILLIS = 60_000L
        const val MAX_UNSENT = 5

        private val PHONE_TIME_AFTER: Duration = Duration.ofSeconds(60)

        private val RETRYABLE =
            setOf(
                ErrorKind.NO_CONNECTION,
                ErrorKind.SERVER,
                ErrorKind.UNKNOWN,
                ErrorKind.TOO_MANY_ATTEMPTS,
            )
    }
}
