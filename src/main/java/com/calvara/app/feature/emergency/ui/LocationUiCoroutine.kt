package com.calvara.app.feature.emergency.ui

import com.calvara.app.feature.emergency.location.EmergencyLocationState

// ─── location sharing ────────────────────────────────────────────────────
/**
 * Folds the location [state], its two flags and the optional timestamp into [EmergencyLocationUi].
 */
internal class LocationUiCoroutine : (
    EmergencyLocationState,
    Boolean,
    Boolean,
    Long?,
) -> EmergencyLocationUi {
    /**
     * Arguments map by position: recording sets isBackgroundTrackingActive, gated sets
     * isPermissionBlocked, and the last value is passed through as nowMillis.
     */
    override fun invoke(state: EmergencyLocationState, recording: Boolean, gated: Boolean, ageMs: Long?) = 
        EmergencyLocationUi(
            sharing = state,
            backgroundTrackingActive = recording,
            permissionBlocked = gated,
            nowMillis = ageMs,
        )
}
