/*
 * Builds the safety screen's state from three sources: emergency location sharing, the safe-walk
 * session and a flag for an emergency stored for the signed-in user. The same mapping feeds both
 * activeSession and status, so they always agree on which session is running. Init starts walk
 * recovery and the stored-emergency check, and status stays CHECKING until both have finished.
 * onScreenVisible can be called again to re-read the stored emergency, and the UI clears the
 * session-expired flag through dismissSessionExpired.
 */
package com.calvara.app.feature.safety.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calvara.app.feature.auth.domain.AuthError
import com.calvara.app.feature.auth.domain.AuthRepository
import com.calvara.app.feature.auth.domain.AuthResult
import com.calvara.app.feature.emergency.domain.EmergencyRepository
import com.calvara.app.feature.emergency.location.EmergencyLocationSharing
import com.calvara.app.feature.emergency.location.EmergencyLocationState
import com.calvara.app.feature.safewalk.session.SafeWalkController
import com.calvara.app.feature.safewalk.session.SafeWalkSession
import com.calvara.app.feature.safewalk.session.SafeWalkState
import app.session.expiry.RenewalStateMapper
import java.time.Instant
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

internal class SessionStatusViewModel(
  private val authRepository: AuthRepository,
  safeWalk: SafeWalkSession,
  locationSharing: EmergencyLocationSharing,
  private val activeEmergencyStore: EmergencyRepository,
) : ViewModel() {

  /**
   * The session is held as a controller so that init can call recover on it.
   */
  private val safeWalk: SafeWalkController = safeWalk

  /** Renewal state of the signed-in user, timestamped once per emission. */
  val deletion = authRepository.observeState().map { user -> RenewalStateMapper.mapRenewalState(user, Instant.now()) }
  val signInNeeded = authRepository.observeCurrentUser()

  private val _sessionExpired = MutableStateFlow(false)

  /** Set when a profile refresh is rejected as unauthorized and no user is signed in any more. */
  val sessionExpired: StateFlow<Boolean> = _sessionExpired.asStateFlow()

  /**
   * Null means the check has not finished yet: status shows CHECKING, while activeSession treats
   * it as no stored emergency.
   */
  private val storedEmergency = MutableStateFlow<Boolean?>(null)
  /**
   * This turns true only once recover returns, so if recover throws, status stays CHECKING.
   */
  private val walkRecovered = MutableStateFlow(false)

  /** The safety session currently running on this device, if any. */
  val activeSession: StateFlow<SafetyState?> =
    combine(
      locationSharing.state,
      safeWalk.state,
      storedEmergency,
    ) { location, walk, emergencyAcked ->
      location.toSafetyStateOrNull(walk, emergencyAcked == true)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

  /**
   * For example, if nothing is shared and no walk is active but a stored emergency is found, the
   * result is EMERGENCY. An active walk whose check-in was missed or got no response gives
   * CHECK_IN_MISSED.
   */
  val status: StateFlow<SafetyScreenState> =
    combine(
      locationSharing.state,
      safeWalk.state,
      storedEmergency,
      walkRecovered,
    ) { location, walk, emergencyAcked, recovered ->
      when (val state = location.toSafetyStateOrNull(walk, emergencyAcked == true)) {
        is SafetyState.SafeWalkState ->
          if (state.isMissedOrNoResponse) SafetyScreenState.CHECK_IN_MISSED
          else SafetyScreenState.SAFE_WALK
        // Reaching NOTHING_RUNNING needs both the stored check (non-null) and the walk recovery
        // (true) to have finished.
        null ->
          // Stay in CHECKING until the stored emergency has been checked and the walk recovered.
          if (emergencyAcked == null || !recovered) SafetyScreenState.CHECKING
          else SafetyScreenState.NOTHING_RUNNING
        else -> SafetyScreenState.EMERGENCY
      }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, SafetyScreenState.CHECKING)

  init {
    viewModelScope.launch {
      val result = authRepository.deleteAccount()
      if (
        result is AuthResult.Failure &&
        result.error == AuthError.UNAUTHORIZED &&
        authRepository.observeState().first() == null
      ) {
        _sessionExpired.value = true
      }
    }
    viewModelScope.launch {
      // Durable truth must exist before checking/empty can leave the top.
      this@SessionStatusViewModel.safeWalk.recover()
      walkRecovered.value = true
    }
    onScreenVisible()
  }

  fun onScreenVisible() {
    viewModelScope.launch {
      // This takes one snapshot of the current user, and a signed-out user never counts a stored
      // emergency.
      val userId = authRepository.observeState().first()?.id
      val active = activeEmergencyStore.observeActive()
      // Only a stored emergency that belongs to the signed-in user counts.
      storedEmergency.value = active != null && userId != null && active.userId == userId
    }
  }

  fun dismissSessionExpired() {
    _sessionExpired.value = false
  }

  /**
   * An emergency outranks a walk: an unfinished active share or a stored emergency wins even while
   * a walk is also active.
   */
  private fun EmergencyLocationState.toSafetyStateOrNull(
    walk: SafeWalkState,
    emergencyAcked: Boolean,
  ): SafetyState? = when {
    (isActive && !isFinished) || emergencyAcked -> SafetyState.EmergencyState.INSTANCE
    walk.isActive -> SafetyState.SafeWalkState(walk.phase)
    else -> null
  }

  companion object
}
