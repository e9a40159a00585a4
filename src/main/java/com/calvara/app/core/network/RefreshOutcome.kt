package com.calvara.app.core.network

/**
 * What the refresh attempt decided: do we try again, ask again, or wait.
 */
sealed interface RefreshOutcome {

    /** A new token is in place. The caller should replay the request. */
    data object Refreshed : RefreshOutcome

    /** The refresh could not be done now. Try later. */
    data object TryLater : RefreshOutcome

    /** No refresh is possible for this session. */
    data object NotPossible : RefreshOutcome

    /** The server refused the refresh, for [reason]. */
    data class Refused(val reason: SessionEndReason) : RefreshOutcome
}
