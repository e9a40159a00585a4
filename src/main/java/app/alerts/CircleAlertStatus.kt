package app.alerts

/** What a circle alert is about: a Safe Walk or an emergency, by id. */
sealed class CircleAlertStatus {
    abstract val id: Long

    data class Walk(override val id: Long) : CircleAlertStatus()

    data class Emergency(override val id: Long) : CircleAlertStatus()
}
