/*
 * Wraps the number in a PhoneDto to end a membership and discards the result that the API returns.
 */
package com.calvara.app.feature.membership.data

import com.calvara.app.feature.membership.data.remote.PhoneDto

internal suspend fun RemoteStaffRepository.endMembership(number: String) {
    api.endMembership(PhoneDto(number))
}
