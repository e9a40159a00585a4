package com.calvara.app.feature.safewalk.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.network.ErrorKind
import com.calvara.app.feature.safewalk.session.SafeWalkSession
import app.journey.CheckInPolicy
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Drives the SafeWalk screen. It owns no session logic — that lives in
 * [SafeWalkSession]. It only translates the controller's state into [UiState] and
 * forwards user intent back to the controller.
 */
class SafeWalkViewModel(controller: SafeWalkSession) : ViewModel() {

    var lastLabel: String? = null
        private set

    private val controller: SafeWalkSession = controller

    private val setup = MutableStateFlow(UiState.Setup())
    // Stays Loading until recovery finishes, so a reopened process never briefly shows
    // the setup form for a walk it is about to restore.
    private val recovered = MutableStateFlow(false)

    val uiState: StateFlow<UiState> = combine(
        controller.state,
        setup,
        recovered,
    ) { walk, setupState, isRecovered ->
        when {
            // Ended wins over every other state, even before recovery finishes, so an ended walk
            // always shows its status.
            walk.endedStatus != null -> UiState.Ended(walk.endedStatus)
            walk.isActive -> UiState.Active(walk)
            // Reached only when no walk is active or ended; once recovery finishes, the setup form
            // takes over.
            !isRecovered -> UiState.Loading
            else -> setupState
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, UiState.Loading)

    /** Set when the server revokes the session; the shell signs the user out. */
    private val _sessionExpired = MutableStateFlow(false)
    val sessionExpired: StateFlow<Boolean> = _sessionExpired.asStateFlow()

    init {
        viewModelScope.launch {
            controller.recover()
            // Set once recover returns, whether or not it restored a walk.
            recovered.value = true
        }
        // Watches the controller's state for as long as the screen lives.
        viewModelScope.launch {
            // Nothing here resets the flag; only dismissSessionExpired clears it.
            controller.state.collect {
                if (it.signedOut) _sessionExpired.value = true
                // An active walk records its destination for the "I'm there" note.
                if (it.isActive) lastLabel = it.journey?.destinationLabel
            }
        }
    }

    /**
     * Start on a fixed check-in interval. Values outside [CheckInPolicy.choices] are
     * ignored, as is a start while one is already in progress or a walk is active.
     */
    fun onStartClicked(label: String?, minutes: Int) {
        // Rejects a second tap while a start is pending, so taps cannot issue overlapping start
        // requests.
        if (setup.value.isStarting || controller.state.value.isActive) return
        if (minutes !in CheckInPolicy.CHOICES) return
        // Replacing the state also clears any earlier failure.
        setup.value = UiState.Setup(isStarting = true)
        viewModelScope.launch {
            when (val result = controller.start(label, minutes)) {
                is ApiResult.Success -> setup.value = UiState.Setup()
                is ApiResult.Failure -> {
                    // An unauthorized start raises the signed-out notice and still leaves the
                    // failure on the setup form.
                    if (result.error == ErrorKind.UNAUTHORIZED) {
                        _sessionExpired.value = true
                    }
                    setup.value = UiState.Setup(
                        failure = result,
                    )
                }
            }
        }
    }

    /** Checks in: the walk goes on with a new reminder ("more time"). */
    fun resumeWalk() = controller.resume()

    /** Marks the walk arrived ("I'm there"). */
    fun pauseWalk() = controller.pause()

    /** Cancels the walk. */
    fun cancelWalk() = controller.cancel()

    /** Confirms the walk reached its destination safely. */
    fun endWalk() = controller.stop()

    /** Raises an emergency for the active walk. */
    fun raiseEmergency() = controller.triggerEmergency()

    /** Acknowledges the signed-out notice after the app has signed out. */
    fun dismissSessionExpired() {
        _sessionExpired.value = false
    }

    /** Withdraws a raised emergency. */
    fun cancelEmergency() = controller.stop()

    companion object {
        /** The pre-selected check-in interval. */
        const val DEFAULT_MINUTES = 20
    }
}
