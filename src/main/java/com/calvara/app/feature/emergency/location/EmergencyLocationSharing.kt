package com.calvara.app.feature.emergency.location

import com.calvara.app.R
import com.calvara.app.core.device.AndroidConnectivityMonitor
import com.calvara.app.core.device.BatteryLevelReader
import com.calvara.app.core.location.FixResult
import com.calvara.app.core.location.LocationError
import com.calvara.app.core.location.LocationFix
import com.calvara.app.core.location.LocationProvider
import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.network.ErrorKind
import com.calvara.app.core.tracking.NoticeProvider
import com.calvara.app.core.tracking.TrackingNotice
import com.calvara.app.feature.emergency.domain.EmergencyIds
import com.calvara.app.feature.emergency.domain.EmergencyLocationPoint
import com.calvara.app.feature.emergency.domain.LocationBatchUploader
import com.calvara.app.feature.emergency.session.SessionTimeListener
import java.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

/**
 * Shares the user's live location during an active emergency, offline-first.
 *
 * Every recorded point is queued first (bounded at [MAX_PENDING], oldest dropped) so sharing
 * never blocks on the network. A single drain loop uploads the queue in batches and removes a
 * batch only once it has been accepted or rejected; transient failures are retried with a
 * backoff between [INITIAL_RETRY_MILLIS] and [MAX_RETRY_MILLIS].
 *
 * Points of a case that only has a local id are parked on [stop] (at most [MAX_PARKED] cases)
 * until [onTimeWindow] reports the id they can be uploaded under.
 */
class EmergencyLocationSharing(
    private val scope: CoroutineScope,
    private val locationProvider: LocationProvider,
    private val repository: LocationBatchUploader,
    private val batteryMonitor: BatteryLevelReader,
    private val connectivityMonitor: AndroidConnectivityMonitor,
    session: Flow<*>,
) : EmergencyLocationProvider, NoticeProvider, SessionTimeListener {

    private var job: Job? = null
    private var lastRecorded: LocationFix? = null
    private var uploadSignal: Channel<Unit>? = null
    private var uploadTarget: Long? = null

    private val samplingPolicy = LocationMovementFilter()
    private val now: () -> Instant = { Instant.now() }

    private val _state = MutableStateFlow(EmergencyLocationState())
    private val stateFlow: StateFlow<EmergencyLocationState> = _state.asStateFlow()

    override fun getState(): StateFlow<EmergencyLocationState> = stateFlow

    private val _notice = MutableStateFlow<TrackingNotice?>(null)
    private val notice = _notice.asStateFlow()

    private val pending = ArrayDeque<EmergencyLocationPoint>()
    private val restarts = MutableStateFlow(0)
    private val parked = HashMap<Long, List<EmergencyLocationPoint>>()
    private val sessionGeneration = MutableStateFlow(0)

    init {
        // A session change invalidates everything queued for the previous session.
        scope.launch {
            session.collect {
                // Bumped before reset so a drain loop waiting after UNAUTHORIZED wakes up.
                sessionGeneration.update { it + 1 }
                reset()
            }
        }
    }

    override fun getNotices(): Flow<TrackingNotice?> = notice

    val trackingNotification: TrackingNotice? get() = _notice.value

    private fun EmergencyLocationState.withPendingCount(): EmergencyLocationState =
        copy(pendingCount = pending.size)

    private fun enqueue(point: EmergencyLocationPoint) {
        // At 500 queued points, the 501st evicts the oldest.
        if (pending.size >= MAX_PENDING) {
            // Drop the oldest point so the freshest position is always kept.
            pending.removeFirst()
        }
        pending.addLast(point)
        updateState { it.withPendingCount() }
    }

    private fun removeUploaded(batch: List<EmergencyLocationPoint>) {
        val sent = batch.toSet()
        pending.removeAll { it in sent }
        updateState { it.withPendingCount() }
    }

    private fun reset() {
        parked.clear()
        // Parked points are cleared even when no case is active.
        if (_state.value.caseId == null) return
        job?.cancel()
        job = null
        pending.clear()
        updateState { EmergencyLocationState() }
    }

    /** Reports that no fix arrived within [NO_FIX_GRACE_MILLIS]. */
    private suspend fun awaitNoFixGrace() {
        delay(NO_FIX_GRACE_MILLIS)
        updateState {
            // A known cause (permission, location off, services) is kept rather than hidden.
            if (it.status in RESTART_STATUSES || it.status == LocationSharingStatus.LOCATION_DISABLED) it
            else it.copy(status = LocationSharingStatus.SEARCHING)
        }
    }

    /** Starts sharing for [caseId]; for a case that is already being shared it only refreshes. */
    override fun updateLocation(caseId: Long, startedAt: Instant) {
        val current = _state.value
        // Only a live, unfinished sharing of the same case is kept. Anything else is cancelled and
        // started over.
        if (current.caseId == caseId && !current.isFinished && job?.isActive == true) {
            startSharing()
            return
        }
        job?.cancel()
        pending.clear()
        lastRecorded = null
        uploadTarget = caseId
        val precision = locationProvider.precision
        updateState { it.copy(caseId = caseId, precision = precision, pendingCount = 0) }
        job = scope.launch {
            // A conflated channel keeps at most one wake-up, so many trySend calls between
            // receives cost a single pass, and trySend never suspends the sender.
            val signal = Channel<Unit>(Channel.CONFLATED)
            uploadSignal = signal
            launch { drainUploads(signal) }
            launch {
                connectivityMonitor.isOnline.collect { online ->
                    updateState { it.copy(isOnline = online) }
                    // Coming back online wakes the drain loop at once instead of letting it wait
                    // out a backoff.
                    if (online) signal.trySend(Unit)
                }
            }
            // collectLatest cancels the running collection, and its watchdog child, whenever
            // restarts changes, then starts a fresh one.
            restarts.collectLatest { collectLocations(startedAt, signal) }
        }
    }

    /** Restarts location collection when the precision or a recoverable status has changed. */
    override fun startSharing() {
        val current = _state.value
        if (current.caseId == null || current.isFinished) return
        if (job?.isActive != true) return
        val precision = locationProvider.precision
        if (precision == current.precision && current.status !in RESTART_STATUSES) {
            // Location turning back on needs no restart, only a status change.
            if (current.status == LocationSharingStatus.LOCATION_DISABLED && locationProvider.isAvailable()) {
                updateState { it.copy(status = LocationSharingStatus.SEARCHING) }
                return
            }
        } else {
            updateState { it.copy(precision = precision) }
            // Bumping the counter is what restarts location collection in updateLocation().
            restarts.value = restarts.value + 1
        }
    }

    /** Called when [caseId] becomes known under [uploadTarget]. Also uploads points parked for it. */
    override fun onTimeWindow(caseId: Long, uploadTarget: Long) {
        if (_state.value.caseId == caseId) {
            // Later batches go to the new target, and the signal wakes a loop that was idle on the
            // local id.
            this.uploadTarget = uploadTarget
            updateState { it.copy(caseId = uploadTarget) }
            uploadSignal?.trySend(Unit)
        }
        // Parked points are uploaded even if caseId is not the case being shared now.
        val parkedPoints = parked.remove(caseId) ?: return
        scope.launch {
            // Transient failures are retried with the same backoff as the queue, until the session changes.
            val generation = sessionGeneration.value
            var backoff = INITIAL_RETRY_MILLIS
            while (sessionGeneration.value == generation) {
                val result = repository.uploadBatch(uploadTarget, parkedPoints)
                if (result !is ApiResult.Failure || result.error !in RETRIED_ERRORS) break
                delay(backoff)
                backoff = (backoff * 2).coerceAtMost(MAX_RETRY_MILLIS)
            }
        }
    }

    override fun stop() {
        val current = _state.value
        val caseId = current.caseId ?: return
        job?.cancel()
        job = null
        uploadTarget = null
        uploadSignal = null
        // Taken before the queue is cleared, so the unsent points survive for parking or upload.
        val unsent = pending.toList()
        pending.clear()
        lastRecorded = null
        updateState { EmergencyLocationState() }
        if (unsent.isNotEmpty() && EmergencyIds.isInvalidId(caseId) && !current.isFinished) {
            // The case has no id to upload under yet; keep its points until one is reported.
            if (parked.size >= MAX_PARKED) {
                // Evicts one entry so that at most MAX_PARKED cases are kept.
                parked.remove(parked.keys.first())
            }
            parked[caseId] = unsent
            return
        }
        if (unsent.isNotEmpty() && !current.isFinished && !current.isLocalOnly) {
            // Launched on scope rather than job, so the cancellation above does not stop this
            // final upload.
            scope.launch {
                repository.uploadBatch(caseId, unsent)
            }
        }
    }

    private suspend fun collectLocations(startedAt: Instant, uploadSignal: Channel<Unit>) = coroutineScope {
        var watchdog = launch { awaitNoFixGrace() }
        locationProvider.observeFixes(LOCATION_INTERVAL_MILLIS).collect { update ->
            when (update) {
                is FixResult.Fix -> {
                    watchdog.cancel()
                    // Re-armed on every fix, so SEARCHING is shown only after 60s with no fix at
                    // all.
                    watchdog = launch { awaitNoFixGrace() }
                    val fix = update.fix
                    updateState { it.copy(status = LocationSharingStatus.AVAILABLE, lastFix = fix) }
                    if (samplingPolicy.shouldUpload(lastRecorded, fix, startedAt)) {
                        lastRecorded = fix
                        enqueue(EmergencyLocationPoint(fix, batteryMonitor.getBatteryLevel()))
                        uploadSignal.trySend(Unit)
                    }
                }
                // NO_FIX only turns LOCATION_DISABLED into SEARCHING; the other reasons set their status.
                is FixResult.Unavailable -> updateState {
                    when (update.reason) {
                        LocationError.NO_FIX -> if (it.status == LocationSharingStatus.LOCATION_DISABLED) it.copy(status = LocationSharingStatus.SEARCHING) else it
                        LocationError.PERMISSION_DENIED -> it.copy(status = LocationSharingStatus.PERMISSION_NEEDED)
                        LocationError.LOCATION_DISABLED -> it.copy(status = LocationSharingStatus.LOCATION_DISABLED)
                        LocationError.SERVICES_UNAVAILABLE -> it.copy(status = LocationSharingStatus.SERVICES_UNAVAILABLE)
                    }
                }
            }
        }
    }

    private suspend fun drainUploads(signal: ReceiveChannel<Unit>) {
        var backoff = INITIAL_RETRY_MILLIS
        while (true) {
            val target = uploadTarget
            // The loop sleeps on the signal while there is nothing it can upload: an empty queue,
            // a local-only case, no target, or a target that is still a local id. Each trySend
            // elsewhere is what wakes it to check again.
            if (pending.isEmpty() || _state.value.isLocalOnly || target == null || EmergencyIds.isInvalidId(target)) {
                signal.receive()
                continue
            }
            // Uploads at most 50 points per request.
            val batch = pending.take(50)
            // Captured before the request, so an UNAUTHORIZED result waits for a session change
            // made after this point, including one made during the upload.
            val generation = sessionGeneration.value
            when (val result = repository.uploadBatch(target, batch)) {
                is ApiResult.Success -> {
                    // Points are removed by equality, not position, because new points may be
                    // appended and the oldest dropped while the request is in flight.
                    removeUploaded(batch)
                    updateState { it.copy(lastUpdated = now()) }
                    backoff = INITIAL_RETRY_MILLIS
                }
                is ApiResult.Failure -> when (result.error) {
                    ErrorKind.NO_CONNECTION,
                    ErrorKind.SERVER,
                    ErrorKind.UNKNOWN,
                    ErrorKind.TOO_MANY_ATTEMPTS,
                    ErrorKind.FORBIDDEN -> {
                        // Retry after the backoff, or earlier when new points arrive.
                        withTimeoutOrNull(backoff) { signal.receive() }
                        // With the constants below the waits run 5s, 10s, 20s, 40s, then stay at
                        // 60s until a success resets them.
                        backoff = (backoff * 2).coerceAtMost(MAX_RETRY_MILLIS)
                    }
                    ErrorKind.VALIDATION -> {
                        // A rejected batch is dropped rather than retried.
                        removeUploaded(batch)
                        updateState { it.copy(droppedCount = it.droppedCount + batch.size) }
                    }
                    ErrorKind.CONFLICT,
                    ErrorKind.NOT_FOUND -> {
                        // Unlike VALIDATION, this discards the whole queue, not just the batch,
                        // and does not add to droppedCount.
                        pending.clear()
                        updateState { it.copy(pendingCount = 0, lastError = result.error) }
                    }
                    // Wait for a new session before retrying.
                    ErrorKind.UNAUTHORIZED -> sessionGeneration.first { it != generation }
                }
            }
        }
    }

    private fun updateState(transform: (EmergencyLocationState) -> EmergencyLocationState) {
        val next = transform(_state.value)
        _state.value = next
        // The notice is recomputed on every state change so it never lags the state.
        _notice.value = noticeFor(next)
    }

    companion object {
        const val INITIAL_RETRY_MILLIS = 5_000L
        const val LOCATION_INTERVAL_MILLIS = 10_000L
        const val MAX_PARKED = 5

        /** Past this, unsent points are dropped (oldest first) to stay bounded. */
        const val MAX_PENDING = 500

        const val MAX_RETRY_MILLIS = 60_000L
        const val NO_FIX_GRACE_MILLIS = 60_000L

        /** The failures drainUploads retries after its backoff; parked points retry on the same. */
        private val RETRIED_ERRORS = setOf(
            ErrorKind.NO_CONNECTION,
            ErrorKind.SERVER,
            ErrorKind.UNKNOWN,
            ErrorKind.TOO_MANY_ATTEMPTS,
            ErrorKind.FORBIDDEN,
        )

        private val RESTART_STATUSES = setOf(
            LocationSharingStatus.PERMISSION_NEEDED,
            LocationSharingStatus.SERVICES_UNAVAILABLE,
        )

        fun noticeFor(state: EmergencyLocationState): TrackingNotice? {
            if (!state.isActive) return null
            val text = when {
                // Checked first, so offline with unsent points wins over any location status.
                state.pendingCount > 0 && !state.isOnline -> R.string.tracking_notification_offline
                state.status == LocationSharingStatus.LOCATION_DISABLED -> R.string.tracking_notification_location_off
                state.status == LocationSharingStatus.AVAILABLE -> R.string.tracking_notification_saving
                else -> R.string.tracking_notification_searching
            }
            return TrackingNotice(R.string.tracking_notification_title, text)
        }
    }
}
