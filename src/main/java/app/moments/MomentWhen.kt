package app.moments

/** When a moment was shared, roughly. */
data class MomentWhen(val relativeDay: RelativeDay, val timeOfDay: TimeOfDay?)
