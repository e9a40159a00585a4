/*
 * Declines a connection request by passing its requestId to the view model's repository.
 */
package com.calvara.app.feature.social.ui

import app.community2.RequestItem

internal suspend fun ConnectionsViewModel.declineItem(item: RequestItem) = repository.decline(item.requestId)
