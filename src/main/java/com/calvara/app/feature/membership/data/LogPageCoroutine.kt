/*
 * Requests one log page from the staff API, clamping negative pages to zero, so -3 becomes 0.
 */
package com.calvara.app.feature.membership.data

suspend fun LogPageCoroutine(repo: RemoteStaffRepository, page: Int) =
    repo.api.log(page.coerceAtLeast(0))
