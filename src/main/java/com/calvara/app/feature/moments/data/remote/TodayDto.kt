/*
 * Maps a Today page to the domain: a missing moments list becomes empty, and moments whose mapping
 * returns null are dropped.
 */
package com.calvara.app.feature.moments.data.remote

import app.moments.TodayPage

internal data class TodayDto(
    val question: QuestionDto? = null,
    val moments: List<MomentDto>? = null,
    val nextCursor: String? = null,
) {
    fun toDomain(): TodayPage = TodayPage(
        question = question?.toDomain(),
        moments = moments.orEmpty().mapNotNull { it.toDomain() },
        nextCursor = nextCursor.uuid(),
    )
}
