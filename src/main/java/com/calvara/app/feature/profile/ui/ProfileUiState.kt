/*
 * Account summary for the profile screen; either part may be null.
 */
package com.calvara.app.feature.profile.ui

data class ProfileUiState(
    val displayName: String?,
    val phoneHint: String?,
)
