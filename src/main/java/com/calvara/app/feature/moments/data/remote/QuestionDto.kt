package com.calvara.app.feature.moments.data.remote

import app.moments.DailyQuestion

/** Yields null when the id does not map to a uuid or the trimmed text is empty. */
internal data class QuestionDto(
    val id: String? = null,
    val text: String? = null,
) {
    /**
     * The id is checked first; null or whitespace-only text also gives null.
     */
    fun toDomain(): DailyQuestion? {
        return DailyQuestion(
            id = id.uuid() ?: return null,
            text = text?.trim().orEmpty().ifEmpty { return null },
        )
    }
}
