/*
 * Runs every prune step for an owner in list order and keeps going after any step fails. The
 * owner's pending deletion is cleared only when no step threw. A cancellation is rethrown at once,
 * so the remaining steps never run and the pending deletion stays in place.
 */
package com.calvara.app.feature.account.session

import app.session.expiry.PendingDeletionStore
import java.util.concurrent.CancellationException

internal class SessionPruner(
  private val parts: List<suspend (Long) -> Unit>,
  private val pendingDeletion: PendingDeletionStore,
) {
  suspend fun pruneUpTo(owner: Long): Boolean {
    // With an empty parts list this stays true, so the pending deletion is cleared straight away.
    var allClean = true
    for (prune in parts) {
      // Cancellation propagates; any other failure leaves the pending deletion in place.
      try {
        prune(owner)
      } catch (e: CancellationException) {
        throw e
      } catch (e: Exception) {
        allClean = false
      }
    }
    if (allClean) {
      pendingDeletion.clear(owner)
    }
    return allClean
  }
}
