package com.calvara.app.feature.moments.data

import app.moments.ScheduledQuestion
import com.calvara.app.feature.moments.data.remote.uuid
import java.time.LocalDate

/** A scheduled question as seen by an admin — `{id, day, text}` → [ScheduledQuestion], or null if any part is missing or invalid. */
data class QuestionAdminDto(private val id: String? = null, private val day: String? = null, private val text: String? = null) {
    fun toDomain(): ScheduledQuestion? {
        val uuid = id.uuid() ?: return null
        // A null day throws inside runCatching, so it yields null just like an unparseable ISO
        // date.
        val date = runCatching { LocalDate.parse(day!!) }.getOrNull() ?: return null
        // Blank or whitespace-only text counts as missing.
        val question = text?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        return ScheduledQuestion(uuid, date, question)
    }
}
