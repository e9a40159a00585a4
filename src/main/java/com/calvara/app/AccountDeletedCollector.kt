package com.calvara.app

import app.session.expiry.PendingDeletion
import com.calvara.app.core.network.SessionEnd
import java.time.Instant
import kotlinx.coroutines.flow.FlowCollector

/**
 * Remembers an account the server has deleted as due now, so the login screen offers to remove
 * what the phone still holds for it.
 */
internal class AccountDeletedCollector(private val container: AppContainer) : FlowCollector<SessionEnd> {
    override suspend fun emit(value: SessionEnd) {
        container.pendingDeletion.set(PendingDeletion(value.userId, Instant.now()))
    }
}
