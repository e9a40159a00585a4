/*
 * Suspending Safe Walk calls, each answered as an ApiResult. start takes a nullable destination
 * label and a check-in interval in minutes. checkIn, complete and cancel take the journey's Long
 * id, and these three and start all answer with a Journey.
 */
package app.journey

import com.calvara.app.core.network.ApiResult

/** The user's Safe Walk journeys on the server. */
interface JourneyRepository {
    suspend fun getHistory(): ApiResult<List<Journey>>

    suspend fun start(destinationLabel: String?, checkInIntervalMinutes: Int): ApiResult<Journey>

    suspend fun checkIn(id: Long): ApiResult<Journey>

    suspend fun complete(id: Long): ApiResult<Journey>

    suspend fun cancel(id: Long): ApiResult<Journey>
}
