/*
 * Fetches the photo queue from the staff API, returning the response unchanged.
 */
package com.calvara.app.feature.membership.data

suspend fun PhotoQueueCoroutine(repo: RemoteStaffRepository) = repo.api.photoQueue()
