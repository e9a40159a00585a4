package app.moments

/** One page of today's moments, with the question and the cursor for the next page. */
data class TodayPage(
    val question: DailyQuestion?,
    val moments: List<Moment>,
    val nextCursor: String?,
)
