package com.calvara.app.feature.emergency.ui

import com.calvara.app.core.network.ApiErrors
import com.calvara.app.core.network.ApiResult
import com.calvara.app.feature.emergency.domain.EmergencyStatus

/**
 * Brings the screen back to the emergency that was already running when the app
 * reopened, instead of showing the idle state.
 */
internal suspend fun EmergencyViewModel.restoreActiveEmergency() {
    // Null when no user is signed in, and then no local session is looked up.
    val localSession = currentUserId()?.let { sos.currentSessionFor(it) }

    // A local session that is not yet on the server is resumed under its client reference.
    if (localSession != null && !localSession.isOnServer) {
        beginEmergency(
            event = fromAlert(localSession),
            clientRef = localSession.clientRef,
        )
        return
    }

    when (val reloaded = emergencyRepository.loadState()) {
        is ApiResult.Success -> {
            // Takes the first ACTIVE event in the order the repository returns.
            val activeElsewhere = reloaded.data.firstOrNull { it.status == EmergencyStatus.ACTIVE }
            when {
                activeElsewhere != null -> beginEmergency(activeElsewhere)
                // The server has no active emergency: drop the local record and go idle.
                else -> {
                    closeSession()
                    _uiState.value = EmergencyScreenState.Idle
                }
            }
        }
        // On a failed load the local session is carried on, unless the failure was
        // unauthorized and no user is signed in any more.
        is ApiResult.Failure -> {
            // Runs before the check below, which reads currentUserId() again and so sees the user
            // as it is after handleFailure.
            handleUnauthorized(reloaded)
            val carryable =
                if (ApiErrors.isUnauthorized(reloaded) && currentUserId() == null) null else localSession
            if (carryable != null) {
                // No server id is passed, because the server state could not be read.
                beginEmergency(fromAlert(carryable), clientRef = carryable.clientRef)
            } else {
                _uiState.value = EmergencyScreenState.Idle
            }
        }
    }
}
