/*
 * Maps the server's nullable permission flags onto the domain ModerationAccess.
 */
package com.calvara.app.feature.moderation.data.remote

import app.moderation.ModerationAccess

internal data class AccessDto(
    val canModerate: Boolean?,
    val canAdminister: Boolean?,
) {
    /**
     * A null flag counts as no permission.
     */
    fun toDomain() = ModerationAccess(
        canModerate = canModerate == true,
        canAdminister = canAdminister == true,
    )
}
