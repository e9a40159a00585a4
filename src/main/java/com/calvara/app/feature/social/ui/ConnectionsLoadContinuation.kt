/*
 * Loads the connections page into the shared _uiState in two stages: a listBlocked read supplies
 * the page's own profile and must yield data before the four list reads run, and otherwise the
 * load ends early.
 */
package com.calvara.app.feature.social.ui

import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.network.ErrorKind
import kotlinx.coroutines.flow.update

/** Reads the relationship lists in this app's fixed order and publishes the page state. */
internal suspend fun ConnectionsViewModel.runLoad(keepFailure: Boolean) {
    _uiState.update { it.copy(isLoading = true) }
    val profile = repository.listBlocked()
    val ownProfile = when (profile) {
        is ApiResult.Success -> profile.data ?: run {
            _uiState.update { it.copy(isLoading = false, hasLoaded = true, me = null) }
            return
        }
        is ApiResult.Failure -> {
            // A CONFLICT failure ends the load the same way a null result does, with me cleared
            // and no failure shown.
            if (profile.error == ErrorKind.CONFLICT) {
                _uiState.update { it.copy(isLoading = false, hasLoaded = true, me = null) }
                return
            }
            applyFailure(profile)
            return
        }
    }
    val incoming = repository.listFollowers()
    val outgoing = repository.listSent()
    val people = repository.connections()
    val invites = repository.invites()
    // Only the first failure, in read order, is reported.
    val readFailure = listOf(incoming, outgoing, people, invites).firstOrNull { it is ApiResult.Failure } as? ApiResult.Failure
    // A list whose read failed keeps its previous value, so one failed read still leaves the other
    // lists updated; with no new failure, keepFailure decides whether the old one stays.
    _uiState.update {
        it.copy(
            isLoading = false,
            hasLoaded = true,
            me = ownProfile,
            incoming = (incoming as? ApiResult.Success)?.data ?: it.incoming,
            outgoing = (outgoing as? ApiResult.Success)?.data ?: it.outgoing,
            connections = (people as? ApiResult.Success)?.data ?: it.connections,
            invites = (invites as? ApiResult.Success)?.data ?: it.invites,
            failure = readFailure ?: if (keepFailure) it.failure else null,
        )
    }
}
