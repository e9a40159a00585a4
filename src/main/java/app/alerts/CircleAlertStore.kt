package app.alerts

/** Device-local store of the circle-alert snapshot. */
interface CircleAlertStore {
    suspend fun load(): CircleAlertSnapshot?

    suspend fun save(circleSnapshot: CircleAlertSnapshot)

    suspend fun clear()
}
