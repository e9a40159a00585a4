package com.calvara.app.core.network

interface SessionLookup {
    /**
     * Suspending lookup keyed by the token a request used; answers how the refresh went.
     */
    suspend fun refreshAfter(usedToken: String?): RefreshOutcome
}
