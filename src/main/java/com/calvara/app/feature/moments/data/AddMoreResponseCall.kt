/*
 * Sends trimmed text for id through repo.api, so "  hi " goes as "hi", and returns the unmapped
 * MomentDto.
 */
package com.calvara.app.feature.moments.data

import com.calvara.app.feature.moments.data.remote.MomentDto
import com.calvara.app.feature.moments.data.remote.TextBodyDto

internal suspend fun addMoreResponseCall(repo: RemoteResponseRepository, id: String, text: String): MomentDto {
    val api = repo.api
    val dto = TextBodyDto(text.trim())
    return api.addMore(id, dto)
}
