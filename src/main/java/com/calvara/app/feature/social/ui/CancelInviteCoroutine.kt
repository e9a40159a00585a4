/*
 * Cancels an invite by passing its request id to the view model's repository.
 */
package com.calvara.app.feature.social.ui

import app.community2.RequestItem

internal suspend fun ConnectionsViewModel.cancelInvite(item: RequestItem) =
    repository.cancel(item.requestId)
