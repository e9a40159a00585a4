package com.calvara.app.feature.social.ui

import app.community2.InviteItem
import app.community2.NewInvite
import app.community2.OwnProfile
import app.community2.PersonSummary
import app.community2.RequestItem
import com.calvara.app.core.network.ApiResult

/**
 * Immutable UI state for [ConnectionsViewModel]. [me] is null until the
 * profile has been loaded.
 */
data class ConnectionsUiState(
    val isLoading: Boolean = true,
    val hasLoaded: Boolean = false,

    val me: OwnProfile? = null,
    val incoming: List<RequestItem> = emptyList(),
    val outgoing: List<RequestItem> = emptyList(),
    val connections: List<PersonSummary> = emptyList(),
    val invites: List<InviteItem> = emptyList(),

    /** A just-created invite, cleared by [ConnectionsViewModel.clearNewInvite]. */
    val newInvite: NewInvite? = null,

    /** The validated handle to open, if any. */
    val openHandle: String? = null,

    val connectedWith: PersonSummary? = null,

    /** Set when an entered handle has an invalid format. */
    val handleInvalid: Boolean = false,

    /** Set when an entered invite code has the wrong length. */
    val codeInvalid: Boolean = false,

    val failure: ApiResult.Failure? = null,
    val sessionExpired: Boolean = false,
)
