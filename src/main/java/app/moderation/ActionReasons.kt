package app.moderation

/** Which reasons a moderator may give for each action. */
object ActionReasons {
    /** Keeping needs no violation; holding may wait on a review; any other action names a violation. */
    fun reasonsFor(action: ModerationAction): List<ModerationReason> = when (action) {
        ModerationAction.CONTENT_KEEP, ModerationAction.PERSON_KEEP -> listOf(ModerationReason.NO_VIOLATION)
        ModerationAction.CONTENT_HOLD -> listOf(ModerationReason.NEEDS_REVIEW) + VIOLATIONS
        else -> VIOLATIONS
    }

    private val VIOLATIONS = app.community2.ReportReason2.entries.map { ModerationReason.valueOf(it.name) }
}
