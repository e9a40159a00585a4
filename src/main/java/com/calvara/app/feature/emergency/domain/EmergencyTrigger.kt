package com.calvara.app.feature.emergency.domain

import androidx.annotation.StringRes
import com.calvara.app.AppResources

/** What started an emergency. */
enum class EmergencyTrigger(@StringRes val labelRes: Int) {
    MANUAL(AppResources.Strings.trigger_manual),
    SHAKE(AppResources.Strings.trigger_shake),
    VOICE(AppResources.Strings.trigger_voice),
    DURESS_PIN(AppResources.Strings.trigger_duress_pin),
}
