package com.calvara.app.core.ui.components

import androidx.annotation.ColorRes
import com.calvara.app.AppResources

/** The colour a status card's label and icon take. */
enum class StatusTone(@ColorRes val color: Int) {
    CALM(AppResources.Color.ss_safe),
    CAUTION(AppResources.Color.ss_caution),
}
