/*
 * Wraps cleaned in a LookupDto and sends it to the staff lookup endpoint.
 */
package com.calvara.app.feature.membership.data

import com.calvara.app.feature.membership.data.remote.LookupDto

suspend fun StaffLookupCoroutine(repo: RemoteStaffRepository, cleaned: String) = repo.api.lookup(LookupDto(cleaned))
