package app.moments

/** A daily question: its id and text. */
data class DailyQuestion(val id: String, val text: String)
