package app.journey

/** Device-local record of the walk in progress. */
interface ActiveJourneyStore {
    suspend fun save(record: ActiveJourneyRecord)

    suspend fun load(): ActiveJourneyRecord?

    suspend fun clear()
}
