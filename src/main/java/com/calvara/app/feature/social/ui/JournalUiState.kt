package com.calvara.app.feature.social.ui

import app.community2.OwnProfile
import com.calvara.app.core.network.ApiResult
import app.moments.Moment

/** Drives the Journal screen: your own profile plus the moments refresh. */
data class JournalUiState(
    val isLoading: Boolean = false,
    val hasLoaded: Boolean = false,
    val profile: OwnProfile? = null,
    val photo: UploadState = UploadState.IDLE,
    val current: List<Moment> = emptyList(),
    val kept: List<Moment> = emptyList(),
    val momentsLoaded: Boolean = false,
    val failure: ApiResult.Failure? = null,
    val sessionExpired: Boolean = false,
)
