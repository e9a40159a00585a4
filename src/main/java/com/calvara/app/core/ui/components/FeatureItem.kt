/*
 * Describes one feature row: its icon, title and description resources, an optional badge, an
 * emergency styling flag and a click action.
 */
package com.calvara.app.core.ui.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class FeatureItem(
    @DrawableRes val iconRes: Int,
    @StringRes val titleRes: Int,
    @StringRes val descriptionRes: Int,
    val status: BadgeStyle? = null,
    val isEmergency: Boolean = false,
    val onClick: () -> Unit,
)
