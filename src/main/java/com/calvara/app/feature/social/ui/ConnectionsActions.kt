/*
 * Wraps connection actions as suspend calls and runs them. A failure goes to applyFailure, then
 * connections always reload, told whether the call failed.
 */
package com.calvara.app.feature.social.ui

import com.calvara.app.core.network.ApiResult
import app.community2.InviteItem

internal fun ConnectionsViewModel.revokeInviteCall(invite: InviteItem): suspend () -> ApiResult<*> =
    { repository.revokeInvite(invite.id) }

internal suspend fun ConnectionsViewModel.runActionCall(call: suspend () -> ApiResult<*>) {
    val result = call()
    val failed = result is ApiResult.Failure
    if (failed) {
        applyFailure(result as ApiResult.Failure)
    }
    loadConnections(failed)
}
