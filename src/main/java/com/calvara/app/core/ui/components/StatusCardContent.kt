/*
 * Holds the string and icon resources, plus the tone, that together describe one status card's
 * content.
 */
package com.calvara.app.core.ui.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class StatusCardContent(
    @param:StringRes val labelRes: Int,
    @param:StringRes val headlineRes: Int,
    @param:StringRes val detailRes: Int,
    @param:DrawableRes val iconRes: Int,
    val tone: StatusTone,
)
