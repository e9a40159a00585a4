package com.calvara.app.feature.social.ui

import app.community2.PersonProfile
import com.calvara.app.core.network.ApiResult
import app.moments.Moment

// The state of the profile screen: the person plus their live and kept moments.
data class PersonProfileUiState(
    val isLoading: Boolean = true,
    val person: PersonProfile? = null,
    val live: List<Moment> = emptyList(),
    val kept: List<Moment> = emptyList(),
    val notFound: Boolean = false,
    val isBusy: Boolean = false,
    val message: Int? = null,
    val closed: Boolean = false,
    val failure: ApiResult.Failure? = null,
    val sessionExpired: Boolean = false,
)
