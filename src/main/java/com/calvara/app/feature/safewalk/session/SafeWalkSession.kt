/*
 * Runs one safe-walk journey on the phone: it starts or restores the walk, keeps a local check-in
 * deadline, and sends check-ins and endings to the server through an in-memory queue. A worker
 * coroutine drains that queue in order and retries transient failures with backoff. A timer
 * coroutine recomputes the check-in phase from the local deadline and shows or clears alerts. A
 * connectivity observer wakes the worker and calls recover. Everything screens read lives in one
 * state flow, while the store keeps a per-user record so a walk and an unsent ending survive
 * restarts.
 */
package com.calvara.app.feature.safewalk.session

import app.journey.ActiveJourneyRecord
import app.journey.ActiveJourneyStore
import app.journey.CheckInPolicy
import app.journey.CheckInStatus
import app.journey.Journey
import app.journey.JourneyRepository
import app.journey.JourneyStatus
import app.journey.Phase
import com.calvara.app.core.device.AndroidConnectivityMonitor
import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.network.ErrorKind
import com.calvara.app.feature.auth.domain.AuthSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull
import java.time.Duration
import java.time.Instant

/**
 * currentUserId tags every saved record and filters loaded ones. When it returns null, nothing is
 * saved or restored.
 */
class SafeWalkSession(
    private val scope: CoroutineScope,
    private val repository: JourneyRepository,
    private val store: ActiveJourneyStore,
    connectivity: AndroidConnectivityMonitor,
    internal val alerts: WalkNotifier,
    private val reminders: AlarmScheduler,
    session: Flow<AuthSession?>,
    private val currentUserId: suspend () -> Long?
) : SafeWalkController {
    /**
     * The last phase handed to alerts, so an alert changes only when the phase changes. It is
     * reset to null whenever the timer restarts, so the next status is shown again.
     */
    internal var shownPhase: Phase? = null
    internal val policy = CheckInPolicy()
    /**
     * All deadline arithmetic reads this clock rather than calling Instant.now directly.
     */
    internal val now: () -> Instant = { Instant.now() }
    internal val _state = MutableStateFlow(SafeWalkState())
    private val stateFlow: StateFlow<SafeWalkState> = _state.asStateFlow()

    override fun getState(): StateFlow<SafeWalkState> = stateFlow
    /**
     * FIFO of unsent commands. The head stays in place until the server accepts it or fails it
     * with a non-retryable error.
     */
    private val commands = ArrayDeque<SessionCommand>()
    /**
     * Conflated channel: several sends before a receive collapse into one wake-up, so the worker
     * re-reads the queue instead of counting signals.
     */
    internal val commandSignal = Channel<Unit>(Channel.CONFLATED)
    /**
     * Wakes refreshPhase early so it re-evaluates after the deadline moves.
     */
    internal val timerSignal = Channel<Unit>(Channel.CONFLATED)
    /**
     * Serialises start and recover, so the isActive check and the journey start inside each cannot
     * interleave.
     */
    private val startMutex = Mutex()
    private var timerJob: Job? = null

    init {
        // Sends queued commands in order, retrying transient failures with a growing backoff
        scope.launch {
            // The backoff doubles after each retryable failure up to the cap: 5000, 10000, 20000,
            // 40000, then 60000 ms. It resets after a success.
            var backoff = INITIAL_RETRY_MILLIS
            while (true) {
                // The command is peeked, not removed, so a failed command stays first and later
                // commands never overtake it.
                val command = commands.firstOrNull()
                if (command == null) {
                    commandSignal.receive()
                    continue
                }
                val result = when (command) {
                    is SessionCommand.CheckIn -> repository.checkIn(command.journeyId)
                    is SessionCommand.End -> when (command.status) {
                        // Any status other than COMPLETED is sent as a cancel.
                        JourneyStatus.COMPLETED -> repository.complete(command.journeyId)
                        else -> repository.cancel(command.journeyId)
                    }
                }
                when (result) {
                    is ApiResult.Success -> {
                        // The command is removed before applySuccess so that its check for newer
                        // check-ins sees only commands queued after this one.
                        commands.remove(command)
                        applySuccess(command, result.data)
                        backoff = INITIAL_RETRY_MILLIS
                    }

                    is ApiResult.Failure -> when {
                        result.error in RETRYABLE -> {
                            // back off, but wake early on a new command
                            withTimeoutOrNull(backoff) { commandSignal.receive() }
                            backoff = (backoff * 2).coerceAtMost(MAX_RETRY_MILLIS)
                        }

                        // wait until the queue is signalled again
                        result.error == ErrorKind.UNAUTHORIZED -> commandSignal.receive()
                        else -> {
                            // Any other error drops the command for good. handleCommand then
                            // decides what the local session does.
                            commands.remove(command)
                            handleCommand(command)
                        }
                    }
                }
                _state.value = _state.value.copy(pendingSync = commands.size)
            }
        }
        // flush the queue and recover when connectivity returns
        scope.launch {
            connectivity.observe().collect { online ->
                _state.value = _state.value.copy(isOnline = online)
                if (online) {
                    // Wakes a worker that may be waiting in backoff or after an UNAUTHORIZED
                    // failure.
                    commandSignal.trySend(Unit)
                    recover()
                }
            }
        }
        // Signing out or switching users stops timers and drops all queued commands.
        scope.launch { sessionUserObserver(session) }
    }

    override suspend fun start(destination: String?, checkInIntervalMinutes: Int): ApiResult<Journey> =
        startMutex.withLock {
            // only one journey can be active at a time
            if (_state.value.isActive) {
                // The check happens under startMutex, so a concurrent recover cannot also start a
                // journey.
                return@withLock ApiResult.Failure(ErrorKind.CONFLICT, null)
            }
            // A blank or whitespace-only destination is sent as null, for example "  " becomes
            // null.
            val result = repository.start(destination?.trim()?.ifBlank { null }, checkInIntervalMinutes)
            if (result is ApiResult.Success) {
                startJourney(result.data, toLocalDeadline(result.data), restoredOffline = false)
            }
            result
        }

    override suspend fun recover() {
        startMutex.withLock {
            if (_state.value.isActive) return@withLock
            // Without a signed-in user, there is no record to match.
            val userId = currentUserId() ?: return@withLock
            // a locally stored end is sent before anything is read from the server
            val stored = store.load()?.takeIf { it.userId == userId }
            val storedEnd = stored?.pendingEnd
            if (stored != null && storedEnd != null) {
                // Skips the End if one for the same journey is already queued, so repeated
                // recoveries do not duplicate it.
                if (commands.none { it is SessionCommand.End && it.journeyId == stored.journeyId }) {
                    enqueueCommand(SessionCommand.End(stored.journeyId, storedEnd))
                }
                // History is not read while a local ending is unsent. The worker clears the store
                // once the End is resolved.
                return@withLock
            }
            when (val result = repository.getHistory()) {
                is ApiResult.Success -> {
                    // The first active journey with a server deadline becomes the running walk.
                    val active = result.data.firstOrNull {
                        it.status == JourneyStatus.ACTIVE && it.nextCheckInDueAt != null
                    }
                    if (active != null) {
                        val matching = stored?.takeIf { it.journeyId == active.id }
                        // Example: the server deadline maps to 10:20 but the stored one is 10:35.
                        // 10:35 is kept and the check-in is queued again.
                        var due = toLocalDeadline(active)
                        // a later local deadline means a check-in the server has not seen yet
                        if (matching != null && matching.localDueAt.isAfter(due)) {
                            due = matching.localDueAt
                            enqueueCommand(SessionCommand.CheckIn(active.id))
                        }
                        startJourney(active, due, restoredOffline = false)
                    } else {
                        // The server has no active walk, so any stored record and any scheduled
                        // reminder are dropped.
                        if (stored != null) {
                            store.clear()
                        }
                        reminders.cancel()
                    }
                }

                is ApiResult.Failure -> {
                    // Offline restore: the walk is rebuilt from the stored record. With no server
                    // deadline, it runs on the stored local deadline alone.
                    if (stored != null) {
                        startJourney(
                            Journey(
                                id = stored.journeyId,
                                status = JourneyStatus.ACTIVE,
                                destinationLabel = null,
                                checkInIntervalMinutes = stored.checkInIntervalMinutes,
                                startedAt = stored.startedAt,
                                endedAt = null,
                                nextCheckInDueAt = null,
                                escalationLevel = null,
                                serverTime = now()
                            ),
                            stored.localDueAt,
                            restoredOffline = true
                        )
                    }
                }
            }
        }
    }

    private suspend fun startJourney(
        journey: Journey,
        localDueAt: Instant,
        restoredOffline: Boolean
    ) {
        // The previous timer is cancelled first so only one refreshPhase loop runs.
        timerJob?.cancel()
        shownPhase = null
        // The state is built fresh, which clears any ended or signed-out flags and any old
        // check-in status.
        _state.value = SafeWalkState(
            journey = journey,
            localDueAt = localDueAt,
            pendingSync = commands.size,
            isOnline = _state.value.isOnline,
            restoredOffline = restoredOffline
        )
        reminders.schedule(journey.id, localDueAt, policy.nudgeTime(localDueAt))
        persistJourney()
        timerJob = scope.launch { refreshPhase() }
    }

    override fun resume() {
        val current = _state.value
        val journey = current.journey ?: return
        if (!current.isActive) return
        // A local check-in. Example: with a 15-minute interval at 10:00, the deadline becomes
        // 10:15 right away, and the queued CheckIn lets the server confirm it later.
        val localDue = now().plus(Duration.ofMinutes(journey.checkInIntervalMinutes.toLong()))
        _state.value = current.copy(localDueAt = localDue)
        reminders.schedule(journey.id, localDue, policy.nudgeTime(localDue))
        enqueueCommand(SessionCommand.CheckIn(journey.id))
        // The timer recomputes the phase against the new deadline instead of waiting for its old
        // wake time.
        timerSignal.trySend(Unit)
        scope.launch { persistJourney() }
    }

    override fun stop() {
        val current = _state.value
        // Only clears a walk that has ended or was signed out. An active walk is left unchanged.
        if (current.endedStatus == null && !current.signedOut) return
        _state.value = SafeWalkState(
            pendingSync = commands.size,
            isOnline = current.isOnline
        )
    }

    /**
     * Pausing ends the walk as COMPLETED.
     */
    override fun pause() = finish(JourneyStatus.COMPLETED)

    override fun cancel() = finish(JourneyStatus.CANCELLED)

    fun triggerEmergency() {
        val current = _state.value
        val journey = current.journey ?: return
        if (!current.isActive) return
        // Queued check-ins for the journey are kept, but a queued End for it is dropped. Nothing
        // is sent to the server here.
        stopTimers()
        commands.removeAll { it is SessionCommand.End && it.journeyId == journey.id }
        _state.value = current.copy(
            checkIn = null,
            endedStatus = JourneyStatus.EMERGENCY,
            pendingSync = commands.size
        )
        scope.launch {
            store.clear()
        }
    }

    /**
     * A walk reminder push: after [delayMillis] (and the walk's recovery, bounded as in
     * [refreshThen]) the walk's own timer loop re-checks the phase and shows its alert; then
     * [done] is called. No second loop is started.
     */
    fun scheduleAfter(delayMillis: Long, done: () -> Unit) {
        scope.launch {
            delay(delayMillis)
            // Recovery gets at most NOTIFICATION_SYNC_WAIT_MILLIS. After that, the signal goes to
            // whatever timer loop is running.
            withTimeoutOrNull(NOTIFICATION_SYNC_WAIT_MILLIS) { recover() }
            timerSignal.trySend(Unit)
            done()
        }
    }

    fun refreshThen(onActive: () -> Unit, onInactive: () -> Unit) {
        scope.launch {
            withTimeoutOrNull(NOTIFICATION_SYNC_WAIT_MILLIS) { recover() }
            // Decides on the state after recovery, or on the current state if recovery timed out.
            if (_state.value.isActive) onActive() else onInactive()
        }
    }

    fun checkInFromNotification(journeyId: Long, onFinished: () -> Unit) {
        scope.launch {
            try {
                withTimeoutOrNull(NOTIFICATION_SYNC_WAIT_MILLIS) { recover() }
                // Checks in only if the recovered walk is the one the notification named.
                // onFinished runs even if this throws.
                if (_state.value.journey?.id == journeyId) resume()
            } finally {
                onFinished()
            }
        }
    }

    private suspend fun handleCommand(command: SessionCommand) {
        // A rejected End clears the stored record. The local state already shows the walk as
        // ended.
        if (command is SessionCommand.End) {
            store.clear()
            return
        }
        if (!_state.value.isActive) return
        val journey = _state.value.journey
        if (journey == null || journey.id != command.journeyId) return
        // a rejected check-in ends the local session only if the server no longer has it active
        val result = repository.getHistory() as? ApiResult.Success ?: return
        val latest = result.data.firstOrNull { it.id == command.journeyId }
        // The server still has the walk active, so only this check-in is lost and the walk
        // continues.
        if (latest != null && latest.status == JourneyStatus.ACTIVE) return
        stopTimers()
        commands.removeAll {
            it is SessionCommand.CheckIn && it.journeyId == command.journeyId
        }
        _state.value = _state.value.copy(
            checkIn = null,
            endedStatus = latest?.status ?: JourneyStatus.CANCELLED
        )
        store.clear()
    }

    private suspend fun applySuccess(command: SessionCommand, server: Journey) {
        // A confirmed End means nothing is left to restore.
        if (command !is SessionCommand.CheckIn) {
            store.clear()
            return
        }
        val current = _state.value
        val hasNewerCheckIn = commands.any {
            it is SessionCommand.CheckIn && it.journeyId == command.journeyId
        }
        // a newer queued check-in supersedes this reply
        if (!current.isActive || current.journey?.id != server.id || hasNewerCheckIn) return
        // The server's deadline replaces the local one, because this reply is the latest confirmed
        // check-in.
        val localDue = toLocalDeadline(server)
        _state.value = current.copy(journey = server, localDueAt = localDue, restoredOffline = false)
        reminders.schedule(server.id, localDue, policy.nudgeTime(localDue))
        timerSignal.trySend(Unit)
        persistJourney()
    }

    /**
     * Saves only an active walk with a deadline and a known user. pendingEnd stays null, so a
     * saved ending from finish is overwritten only while the walk is active.
     */
    private suspend fun persistJourney() {
        val current = _state.value
        val journey = current.journey ?: return
        val localDue = current.localDueAt ?: return
        if (!current.isActive) return
        val userId = currentUserId() ?: return
        store.save(
            ActiveJourneyRecord(
                userId = userId,
                journeyId = journey.id,
                checkInIntervalMinutes = journey.checkInIntervalMinutes,
                startedAt = journey.startedAt,
                localDueAt = localDue,
                pendingEnd = null
            )
        )
    }

    private fun toLocalDeadline(journey: Journey): Instant {
        // Without a server deadline, one full interval counts from now.
        val due = journey.nextCheckInDueAt
            ?: return now().plus(Duration.ofMinutes(journey.checkInIntervalMinutes.toLong()))
        // the server deadline is moved onto the phone clock by the remaining time
        return now().plus(Duration.between(journey.serverTime, due))
    }

    private fun enqueueCommand(command: SessionCommand) {
        commands.addLast(command)
        // pendingSync always mirrors the queue length after each change.
        _state.value = _state.value.copy(pendingSync = commands.size)
        commandSignal.trySend(Unit)
    }

    private fun stopTimers() {
        timerJob?.cancel()
        timerJob = null
        shownPhase = null
        // Scheduled reminders and any shown alert are removed along with the timer.
        reminders.cancel()
        alerts.clear()
    }

    internal fun resetSession() {
        val current = _state.value
        // With no walk and an empty queue, there is nothing to reset.
        if (current.journey == null && commands.isEmpty()) return
        stopTimers()
        commands.clear()
        // The journey and endedStatus are kept, and signedOut lets stop clear them later.
        _state.value = current.copy(
            checkIn = null,
            pendingSync = 0,
            signedOut = true
        )
    }

    private fun finish(status: JourneyStatus) {
        val current = _state.value
        val journey = current.journey ?: return
        if (!current.isActive) return
        stopTimers()
        // Queued check-ins for this journey are dropped, since the End supersedes them.
        commands.removeAll { it is SessionCommand.CheckIn && it.journeyId == journey.id }
        _state.value = current.copy(checkIn = null, endedStatus = status)
        scope.launch {
            val userId = currentUserId()
            val localDue = current.localDueAt
            if (userId != null && localDue != null) {
                // The record with pendingEnd is saved before the End is queued, so a restart
                // before confirmation finds it in recover.
                store.save(
                    ActiveJourneyRecord(
                        userId = userId,
                        journeyId = journey.id,
                        checkInIntervalMinutes = journey.checkInIntervalMinutes,
                        startedAt = journey.startedAt,
                        localDueAt = localDue,
                        pendingEnd = status
                    )
                )
            }
            enqueueCommand(SessionCommand.End(journey.id, status))
        }
    }

    private suspend fun refreshPhase() {
        while (true) {
            val current = _state.value
            val due = current.localDueAt
            // The loop exits once the walk ends or the deadline is gone.
            if (due == null || !current.isActive) return
            val status = policy.statusAt(due, now())
            _state.value = current.copy(checkIn = status)
            updatePhases(status)
            val next = status.nextChangeAt
            if (next == null) {
                // With no next phase change, the loop sleeps until a signal arrives.
                timerSignal.receive()
            } else {
                // A change time already in the past gives a zero wait, so the loop re-evaluates at
                // once.
                val wait = Duration.between(now(), next).toMillis().coerceAtLeast(0)
                withTimeoutOrNull(wait) { timerSignal.receive() }
            }
        }
    }

    private fun updatePhases(status: CheckInStatus) {
        if (status.phase == shownPhase) return
        shownPhase = status.phase
        when (status.phase) {
            // Only MISSED and NO_RESPONSE show an alert. Every other phase clears it.
            Phase.MISSED, Phase.NO_RESPONSE -> alerts.show(status.phase)
            else -> alerts.clear()
        }
    }

    sealed interface SessionCommand {
        val journeyId: Long

        /** A check-in for the journey, kept in the queue until the server confirms it. */
        data class CheckIn(override val journeyId: Long) : SessionCommand

        /** Ends the journey with the given status. */
        data class End(
            override val journeyId: Long,
            val status: JourneyStatus
        ) : SessionCommand
    }

    companion object {
        const val INITIAL_RETRY_MILLIS: Long = 5_000
        const val MAX_RETRY_MILLIS: Long = 60_000
        /**
         * Upper bound on how long notification actions wait for recover before acting on the
         * current state.
         */
        const val NOTIFICATION_SYNC_WAIT_MILLIS: Long = 5_000
        /**
         * Errors not in this set, apart from UNAUTHORIZED, drop the command at once.
         */
        private val RETRYABLE = setOf(ErrorKind.NO_CONNECTION, ErrorKind.SERVER, ErrorKind.UNKNOWN)
    }
}
