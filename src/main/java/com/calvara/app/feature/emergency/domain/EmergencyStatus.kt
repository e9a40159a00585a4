package com.calvara.app.feature.emergency.domain

import androidx.annotation.StringRes
import com.calvara.app.AppResources

/** Where an emergency stands: still running, ended safe, or cancelled as a false alarm. */
enum class EmergencyStatus(@StringRes val labelRes: Int) {
    ACTIVE(AppResources.Strings.emergency_status_active),
    RESOLVED(AppResources.Strings.emergency_status_resolved),
    CANCELLED(AppResources.Strings.emergency_status_cancelled),
}
