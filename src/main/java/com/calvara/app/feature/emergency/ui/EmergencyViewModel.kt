package com.calvara.app.feature.emergency.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.alerts.AlertKind
import app.alerts.CircleAlertStatus
import app.alerts.AlertsMode
import app.alerts.CircleRecipient
import app.alerts.DeliveryStatus2
import app.alerts.ServerAlert
import app.alerts.ServerAlertKind
import app.alerts.SafetyAlertRepository
import app.session.expiry.AccountDataSource
import confirmation.AccountConfirmation
import app.contact.ContactRelationship
import app.contact.ContactRepository
import app.contact.SafetyContact
import com.calvara.app.core.location.PermissionState
import com.calvara.app.core.network.ApiErrors
import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.network.ErrorKind
import com.calvara.app.feature.circlealert.session.CircleAlertSession
import com.calvara.app.feature.circlealert.session.CircleAlertState
import com.calvara.app.feature.emergency.domain.ActiveEmergencyRecord
import com.calvara.app.feature.emergency.domain.EmergencyEvent
import com.calvara.app.feature.emergency.domain.EmergencyIds
import com.calvara.app.feature.emergency.domain.EmergencyStatus
import com.calvara.app.feature.emergency.domain.EmergencySyncRepository
import com.calvara.app.feature.emergency.domain.EmergencyTrigger
import com.calvara.app.feature.emergency.location.EmergencyLocationSharing
import com.calvara.app.feature.emergency.session.EmergencySessionManager
import com.calvara.app.feature.emergency.session.SosRecorderState
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.time.Instant

class EmergencyViewModel internal constructor(
    internal val emergencyRepository: EmergencySyncRepository,
    private val safetyCircleRepository: ContactRepository,
    internal val locationSharing: EmergencyLocationSharing,
    internal val sos: EmergencySessionManager,
    internal val currentUserId: suspend () -> Long?,
    trackingServiceRunning: MutableStateFlow<Boolean>,
    private val onEmergencyStarted: () -> Unit,
    internal val circleAlerts: CircleAlertSession? = null,
    private val alertRepository: SafetyAlertRepository? = null,
    clock: Flow<Long>,
    private val nowMillis: () -> Long = { System.currentTimeMillis() },
    internal val confirmationCodes: AccountDataSource,
) : ViewModel() {

    private val countdownSeconds: Int = DEFAULT_COUNTDOWN_SECONDS

    /** Circle-alert activity; an empty state when there is no circle-alert session. */
    val circleAlertState: StateFlow<CircleAlertState> =
        circleAlerts?.state ?: MutableStateFlow(CircleAlertState()).asStateFlow()

    internal val _uiState = MutableStateFlow<EmergencyScreenState>(EmergencyScreenState.Loading)
    val uiState: StateFlow<EmergencyScreenState> = _uiState.asStateFlow()

    /** `true` when the session was lost (not merely offline): show sign-in. */
    private val _sessionExpired = MutableStateFlow(false)
    val sessionExpired: StateFlow<Boolean> = _sessionExpired.asStateFlow()

    private val permissionBlocked = MutableStateFlow(false)

    // Eager sharing keeps a current value available before the screen collects it.
    val locationUi: StateFlow<EmergencyLocationUi> = combine(
        locationSharing.state,
        trackingServiceRunning,
        permissionBlocked,
        clock,
    ) { share, running, blocked, now -> LocationUiCoroutine()(share, running, blocked, now) }.stateIn(viewModelScope, SharingStarted.Eagerly, EmergencyLocationUi())

    private var pendingTrigger: EmergencyTrigger = EmergencyTrigger.MANUAL
    private var countdownJob: Job? = null

    /** Time of the last successful server-alert answer for the current emergency. */
    private var lastAlertAnswer: Long? = null

    private var alertPolling: Job? = null
    private var alertSince: Long = 0L

    /** Identifies the emergency the server-alert state belongs to; a new key resets it. */
    private var alertKey: Any? = null

    private var autoLocationRequestUsed: Boolean = false
    private var notificationPromptUsed: Boolean = false

    init {
        // RestoreActiveEmergencySuspend: a stored or server-side emergency goes Active, otherwise Idle.
        viewModelScope.launch { restoreActiveEmergency() }
        observeSession()
        tickServerAlerts()
    }

    data class ServerAlertUi(
        /** The user's Safety choice. */
        val choice: AlertsMode? = null,
        /** This emergency's alerts and their delivery results. */
        val alerts: List<ServerAlert> = emptyList(),
        /** `true` when the server could not be reached. */
        val unreachable: Boolean = false,
    )

    private val _serverAlerts = MutableStateFlow(ServerAlertUi())

    val serverAlerts: StateFlow<ServerAlertUi> = _serverAlerts.asStateFlow()

    /** Projects every session change onto the screen state. */
    private fun observeSession() {
        viewModelScope.launch {
            sos.state.collect { onSessionUpdate(it) }
        }
        // Location sharing that becomes unavailable during the SOS raises the expired state.
        viewModelScope.launch { RecorderStateObserver(this@EmergencyViewModel).observe() }
    }

    /** Re-checks the server alerts on a clock tick while they are being polled. */
    private fun tickServerAlerts() {
        viewModelScope.launch {
            while (isActive) {
                delay(CLOCK_TICK_MILLIS)
                // This tick adds a poll every 15 s only while the 5 s polling loop is running.
                // When polling has stopped, it does nothing.
                if (alertPolling?.isActive == true) pollServerAlerts()
            }
        }
    }

    /** Start the countdown (only valid from [EmergencyScreenState.Idle]). */
    fun startCountdown(trigger: EmergencyTrigger = EmergencyTrigger.MANUAL) {
        // Starting only from Idle prevents a second countdown or a countdown during an emergency.
        if (_uiState.value !is EmergencyScreenState.Idle) return
        pendingTrigger = trigger
        _uiState.value = EmergencyScreenState.Countdown(secondsRemaining = countdownSeconds)
        countdownJob = viewModelScope.launch {
            // With the default of 5, the screen shows 5, then 4, 3, 2, 1 one second apart, and the
            // emergency starts after the fifth second. A 0 is never shown.
            for (left in countdownSeconds - 1 downTo 0) {
                delay(TICK_MILLIS)
                val current = _uiState.value
                // Leaving Countdown, for example by cancelling, ends the loop without starting the
                // emergency, even if the job was not cancelled in time.
                if (current !is EmergencyScreenState.Countdown) return@launch
                if (left == 0) break
                _uiState.value = EmergencyScreenState.Countdown(secondsRemaining = left)
            }
            startEmergency()
        }
    }

    /** Abort the countdown and return to Idle. */
    fun cancelCountdown() {
        if (_uiState.value !is EmergencyScreenState.Countdown) return
        countdownJob?.cancel()
        _uiState.value = EmergencyScreenState.Idle
    }

    /** Start again after a failed start. */
    fun retryStart() {
        if (_uiState.value !is EmergencyScreenState.StartFailed) return
        // Setting Starting before the launch makes a second retry call return at the guard above.
        _uiState.value = EmergencyScreenState.Starting
        viewModelScope.launch { startEmergency() }
    }

    /** Leave a failed start and return to Idle. */
    fun dismissStartError() {
        if (_uiState.value is EmergencyScreenState.StartFailed) {
            _uiState.value = EmergencyScreenState.Idle
        }
    }

    /** Dismiss a session expiry surface. */
    fun clearSessionExpired() { _sessionExpired.value = false }

    private suspend fun startEmergency() {
        _uiState.value = EmergencyScreenState.Starting
        // A missing user ends the start as unauthorized and also raises the sign-in surface.
        val userId = currentUserId() ?: run {
            _sessionExpired.value = true
            _uiState.value = EmergencyScreenState.StartFailed(ApiResult.Failure(ErrorKind.UNAUTHORIZED))
            return
        }
        val record = sos.startSession(userId, pendingTrigger)
        // This runs only after the session has started and before the Active state is built.
        onEmergencyStarted()
        val event = fromAlert(record)
        beginEmergency(event, clientRef = record.clientRef)
    }

    internal fun fromAlert(record: ActiveEmergencyRecord): EmergencyEvent =
        EmergencyEvent(record.emergencyId, EmergencyStatus.ACTIVE, record.trigger, record.startedAt, null, false, false)

    internal suspend fun beginEmergency(
        event: EmergencyEvent,
        partialFailure: Boolean = false,
        clientRef: String? = null,
    ) {
        // A local placeholder id whose record has reached the server takes the server id.
        var resolvedEvent = event
        // The swap to the server id happens only when the id is still local and the live session
        // record has the same client reference and has reached the server.
        val live = sos.state.value.current?.takeIf {
            EmergencyIds.isInvalidId(event.id) && clientRef != null && it.clientRef == clientRef && it.isOnServer
        }
        if (live != null) {
            // The server's own event is used only when it belongs to the same id. Otherwise the
            // local event is kept with only its id replaced.
            resolvedEvent = sos.state.value.lastServerAnswer
                ?.takeIf { it.id == live.emergencyId }
                ?: event.copy(id = live.emergencyId)
        }

        locationSharing.updateLocation(resolvedEvent.id, resolvedEvent.startedAt)
        circleAlerts?.recordSentAt(resolvedEvent.id, resolvedEvent.startedAt)
        // Only a server id is stored as the resume point.
        if (!EmergencyIds.isInvalidId(resolvedEvent.id)) {
            currentUserId()?.let { sos.ensureSession(it, resolvedEvent) }
        }
        val contacts = loadContacts(resolvedEvent, partialFailure)
        // loadContacts always leaves the client reference null, so it has to be set here. Session
        // matching in onSessionUpdate depends on it.
        _uiState.value = contacts.copy(clientRef = clientRef)
        // Session updates that arrive before the state is Active fall through without effect, so
        // the latest session state is replayed once Active is set.
        onSessionUpdate(sos.state.value)
    }

    /**
     * Load the safety circle for [event] and assemble the [EmergencyScreenState.Active]
     * state. When the circle cannot be read, the recipients the circle-alert session
     * already knows are used instead, unless the session was lost.
     */
    private suspend fun loadContacts(event: EmergencyEvent, partialFailure: Boolean): EmergencyScreenState.Active {
        val contacts: List<SafetyContact> = when (val result = safetyCircleRepository.getAllContacts()) {
            is ApiResult.Success -> result.data.filter { it.enabled }
            is ApiResult.Failure -> {
                handleUnauthorized(result)
                // A lost session shows no contacts at all, not even the cached circle recipients.
                if (ApiErrors.isUnauthorized(result) && currentUserId() == null) {
                    emptyList()
                } else {
                    // Any other failure falls back to the recipients the circle-alert session
                    // already holds. With no circle-alert session this is an empty list.
                    val cached = circleAlerts?.state?.value?.recipients.orEmpty()
                    cached.map { recipient ->
                        SafetyContact(
                            recipient.contactId,
                            recipient.name,
                            recipient.phoneNumber,
                            null,
                            ContactRelationship.OTHER,
                            1,
                            false,
                            true,
                            false,
                        )
                    }
                }
            }
        }
        return EmergencyScreenState.Active(
            event = event,
            circle = contacts,
            isEnding = false,
            failure = null,
            restoredOffline = partialFailure,
            codeNeededFor = null,
            codeRequest = null,
            clientRef = null,
            recordRefused = false,
        )
    }

    /** Flags a lost session when an unauthorized answer comes with no signed-in user. */
    internal suspend fun handleUnauthorized(failure: ApiResult.Failure) {
        if (!ApiErrors.isUnauthorized(failure)) return
        if (currentUserId() == null) {
            _sessionExpired.value = true
        }
    }

    /** Close the session as resolved or cancelled and show the ended emergency. */
    internal suspend fun endEmergency(current: EmergencyScreenState.Active, resolved: Boolean) {
        val record = sos.addEntry(resolved)
        locationSharing.stop()
        circleAlerts?.setAlertId(current.event.id)
        val status = if (resolved) EmergencyStatus.RESOLVED else EmergencyStatus.CANCELLED
        // With no stored record or outcome, the end time is taken from this device's clock.
        val endedAt = record?.ended?.at ?: Instant.now()
        val terminal = current.event.copy(status = status, endedAt = endedAt)
        _uiState.value = EmergencyScreenState.Ended(terminal, record)
    }

    /** Stops location sharing and clears the active session. */
    internal suspend fun closeSession() {
        locationSharing.stop()
        sos.clearActive()
    }

    /**
     * Lifecycle hook: the screen came to the foreground. Restarts location sharing,
     * re-checks a settled Active emergency and starts polling the server alerts.
     */
    fun startAlerts() {
        locationSharing.startSharing()
        val state = _uiState.value as? EmergencyScreenState.Active
        // The recheck is skipped while a confirmation is being sent or confirmed, so it cannot
        // overwrite that flow.
        if (state != null && !state.isEnding && state.codeNeededFor == null && !state.hasInvalidEventId()) {
            recheckActiveEmergency(state)
        }
        // The guard prevents a second polling loop when the screen comes to the foreground again.
        if (alertRepository != null && alertPolling?.isActive != true) {
            alertPolling = viewModelScope.launch {
                while (isActive) {
                    pollServerAlerts()
                    delay(ALERT_POLL_MILLIS)
                }
            }
        }
    }

    /** Lifecycle hook: the screen left the foreground — stop the alert polls. */
    fun stopAlerts() {
        alertPolling?.cancel()
        alertPolling = null
    }

    /** A contact was sent the start alert of the active emergency. */
    fun onAlertSent(contact: SafetyContact) {
        val state = _uiState.value as? EmergencyScreenState.Active ?: return
        circleAlerts?.applyUpdate(
            CircleAlertStatus.Emergency(state.event.id),
            AlertKind.SOS_STARTED,
            CircleRecipient(contact.id, contact.name, contact.phoneNumber),
        )
    }

    /** A recipient was sent the outcome of the ended emergency. */
    fun onOutcomeSent(recipient: CircleRecipient) {
        val state = _uiState.value as? EmergencyScreenState.Ended ?: return
        circleAlerts?.applyUpdate(
            CircleAlertStatus.Emergency(state.event.id),
            if (state.event.status == EmergencyStatus.RESOLVED) AlertKind.SOS_RESOLVED else AlertKind.SOS_CANCELLED,
            recipient,
        )
    }

    /** Confirm the pending choice with the account [confirmation]. */
    fun confirmChoice(confirmation: AccountConfirmation) {
        val state = _uiState.value as? EmergencyScreenState.Active ?: return
        val choice = state.codeNeededFor ?: return
        sendConfirmation(choice == SosEndAction.RESOLVE, confirmation)
    }

    /** Retry a queued emergency, or its circle alerts once it is on the server. */
    fun cancelEmergency() {
        val state = _uiState.value as? EmergencyScreenState.Active ?: return
        if (state.hasInvalidEventId()) {
            sos.dismissCurrent()
            return
        }
        circleAlerts?.removeAlert(state.event.id)
    }

    /** Close the confirmation prompt without answering it. */
    fun dismissConfirmation() {
        val state = _uiState.value as? EmergencyScreenState.Active ?: return
        _uiState.value = state.copy(codeRequest = null, codeNeededFor = null)
    }

    /** Ask for a new confirmation code for the pending choice. */
    fun resendCode() {
        val state = _uiState.value as? EmergencyScreenState.Active ?: return
        val choice = state.codeNeededFor ?: return
        // The prompt is closed while a new code is requested. It reopens only if the request
        // succeeds, and stays closed after a failure.
        _uiState.value = state.copy(codeNeededFor = null)
        viewModelScope.launch { requestCode(choice) }
    }

    private suspend fun requestCode(choice: SosEndAction) {
        when (val result = confirmationCodes.requestCode()) {
            is ApiResult.Success -> {
                // The state is read again because it may have left Active while the request was
                // running.
                val current = _uiState.value as? EmergencyScreenState.Active ?: return
                _uiState.value = current.copy(codeNeededFor = choice, codeRequest = result.data)
            }
            is ApiResult.Failure -> handleUnauthorized(result)
        }
    }

    /** Location permission answer; a granted permission (re-)starts sharing. */
    fun onLocationPermission(status: PermissionState) {
        // Only a permanent denial sets the blocked flag. Any other answer, including a temporary
        // denial, clears it.
        permissionBlocked.value = status == PermissionState.PERMANENTLY_DENIED
        if (status != PermissionState.GRANTED_PRECISE &&
            status != PermissionState.GRANTED_APPROXIMATE
        ) {
            return
        }
        locationSharing.startSharing()
    }

    /**
     * Ends the Active emergency as resolved or cancelled: on the server first, then here. A null
     * [confirmation] tries without a code; the server may then ask for one.
     */
    fun sendConfirmation(resolve: Boolean, confirmation: AccountConfirmation?) {
        val state = _uiState.value as? EmergencyScreenState.Active ?: return
        // This guard stops a double submit: a second confirmation is ignored while one is sending.
        if (state.isEnding) return
        _uiState.value = state.copy(
            isEnding = true,
            failure = null,
            codeRequest = null,
            codeNeededFor = null,
        )
        viewModelScope.launch { EndActiveEmergencyCoroutine(state, this@EmergencyViewModel, resolve, confirmation)() }
    }

    /** Project the session state onto the UI. */
    private fun onSessionUpdate(state: SosRecorderState) {
        when (val current = _uiState.value) {
            is EmergencyScreenState.Active -> {
                if (!current.hasInvalidEventId()) return
                val synced = state.current?.takeIf {
                    // The session record is matched to this screen by client reference, which must
                    // be non-null on both sides.
                    it.isOnServer && it.clientRef != null && it.clientRef == current.clientRef
                }
                if (synced != null) {
                    val event = state.lastServerAnswer
                        ?.takeIf { it.id == synced.emergencyId }
                        ?: current.event.copy(id = synced.emergencyId)
                    _uiState.value = current.copy(event = event, recordRefused = false)
                    return
                }
                // sendFailed is set only once per failure, and a later match with the server
                // clears it again.
                if (state.refused &&
                    state.current?.clientRef == current.clientRef &&
                    !current.recordRefused
                ) {
                    _uiState.value = current.copy(recordRefused = true)
                }
            }
            is EmergencyScreenState.Ended -> {
                val record = current.unsent ?: return
                // The ending record has left the unsent queue: it was delivered.
                val stillUnsent = state.unsent.any {
                    if (it.clientRef != null) it.clientRef == record.clientRef else it.emergencyId == record.emergencyId
                }
                if (!stillUnsent) {
                    // Clearing the record marks the outcome as delivered, which also lets
                    // pollServerAlerts query the server for an Ended state.
                    _uiState.value = current.withoutUnsent()
                }
            }
            else -> Unit
        }
    }

    /**
     * Polls the server for the alerts sent to the safety circle for the current
     * emergency. A new emergency resets the state; an ended one is polled only for
     * a limited time after its last answer.
     */
    private suspend fun pollServerAlerts() {
        val repository = alertRepository ?: return
        val now = nowMillis()
        val state = _uiState.value
        val key: Any
        val emergencyId: Long
        val askServer: Boolean
        when (state) {
            is EmergencyScreenState.Active -> {
                // The client reference is preferred so that a placeholder id being replaced by the
                // server id does not count as a new emergency and wipe the shown alerts.
                key = state.clientRef ?: state.event.id
                emergencyId = state.event.id
                askServer = !state.hasInvalidEventId()
            }
            is EmergencyScreenState.Ended -> {
                // An Ended state reuses the key set while it was Active, so moving from Active to
                // Ended keeps the alerts already shown and the timing of the last answer. The
                // event id is used only when no key has been set yet.
                key = alertKey ?: state.event.id
                emergencyId = state.event.id
                askServer = state.unsent == null
            }
            else -> return
        }
        // A new key restarts the clock for both the ended window and the unreachable check, and
        // clears the alerts of the previous emergency.
        if (key != alertKey) {
            alertKey = key
            alertSince = now
            lastAlertAnswer = null
            _serverAlerts.value = ServerAlertUi()
        }
        val ended = state is EmergencyScreenState.Ended
        // An ended emergency is polled only for 120 s after the last successful answer, or after
        // the key was first seen if none came. For example, an answer at 30 000 ms keeps polling
        // until 150 000 ms, and the first poll after that returns here.
        if (ended && now - (lastAlertAnswer ?: alertSince) > ENDED_POLL_MILLIS) return
        // Only positive ids are sent to the server. In every other case the code falls through to
        // the unreachable check.
        if (askServer && emergencyId > 0L) {
            val result = repository.forEmergency(emergencyId)
            if (result is ApiResult.Success) {
                lastAlertAnswer = now
                _serverAlerts.value = ServerAlertUi(result.data.choice, result.data.alerts, false)
                // A fresh answer means the server is reachable, so the unreachable check is
                // skipped.
                return
            }
        }
        if (!ended) {
            val current = _serverAlerts.value
            // The server counts as unreachable after 15 s with no answer, unless the user's choice
            // is OFF. With the key set at 0 and failed polls at 5 s and 10 s, the flag turns on at
            // the 15 s poll.
            val unreachable = current.choice != AlertsMode.OFF &&
                now - (lastAlertAnswer ?: alertSince) >= 15_000L
            // The flow is written only when the flag flips, so unchanged polls emit nothing.
            if (unreachable != current.unreachable) {
                _serverAlerts.value = current.copy(unreachable = unreachable)
            }
        }
    }

    /**
     * Recipients of the ended emergency's start alert whose outcome alert has not
     * been sent or delivered yet.
     */
    fun pendingOutcomeRecipients(): List<CircleRecipient> {
        val state = _uiState.value as? EmergencyScreenState.Ended ?: return emptyList()
        val circleAlerts = circleAlerts ?: return emptyList()
        val key = CircleAlertStatus.Emergency(state.event.id)
        val alerted = circleAlerts.state.value.deliveriesFor(key)
            .filter { it.kind == AlertKind.SOS_STARTED }
            .mapNotNull { it.contactId }
            .toSet()
        // A recipient is listed when it got the start alert and the server reports no sent or
        // delivered resolved or cancelled alert for it.
        return circleAlerts.state.value.recipients.filter { recipient ->
            recipient.contactId in alerted &&
                _serverAlerts.value.alerts.none { alert ->
                    alert.contactId == recipient.contactId &&
                        (alert.kind == ServerAlertKind.SOS_RESOLVED || alert.kind == ServerAlertKind.SOS_CANCELLED) &&
                        (alert.status == DeliveryStatus2.SENT || alert.status == DeliveryStatus2.DELIVERED)
                }
        }
    }

    /** The circle-alert message for the ended emergency's outcome. */
    fun outcomeMessage(): String? {
        val state = _uiState.value as? EmergencyScreenState.Ended ?: return null
        return circleAlerts?.resolveAlertLabel(
            CircleAlertStatus.Emergency(state.event.id),
            if (state.event.status == EmergencyStatus.RESOLVED) AlertKind.SOS_RESOLVED else AlertKind.SOS_CANCELLED,
        )
    }

    /** The circle-alert message for the active emergency's start. */
    fun startMessage(): String? {
        val state = _uiState.value as? EmergencyScreenState.Active ?: return null
        return circleAlerts?.resolveAlertLabel(CircleAlertStatus.Emergency(state.event.id), AlertKind.SOS_STARTED)
    }

    /** `true` only the first time: the automatic location request may be shown once. */
    fun consumeAutoLocationRequest(): Boolean {
        if (autoLocationRequestUsed) return false
        autoLocationRequestUsed = true
        return true
    }

    /** `true` only the first time: the notification prompt may be shown once. */
    fun consumeNotificationPrompt(): Boolean {
        if (notificationPromptUsed) return false
        notificationPromptUsed = true
        return true
    }

    companion object {
        const val ALERT_POLL_MILLIS = 5_000L
        private const val CLOCK_TICK_MILLIS = 15_000L
        const val DEFAULT_COUNTDOWN_SECONDS = 5
        const val ENDED_POLL_MILLIS = 120_000L
        const val TICK_MILLIS = 1_000L

        internal val OFFLINE_ERRORS: Set<ErrorKind> =
            setOf(ErrorKind.NO_CONNECTION, ErrorKind.SERVER, ErrorKind.UNKNOWN)

        @JvmStatic
        fun getMutableState(viewModel: EmergencyViewModel): MutableStateFlow<EmergencyScreenState> = viewModel._uiState

        @JvmStatic
        fun getMutableSessionExpired(viewModel: EmergencyViewModel): MutableStateFlow<Boolean> = viewModel._sessionExpired
    }
}
