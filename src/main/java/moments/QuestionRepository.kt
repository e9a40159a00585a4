package moments

import app.moments.ScheduledQuestion
import com.calvara.app.core.network.ApiResult
import java.time.LocalDate

/** The daily questions an admin schedules: list, schedule, delete. */
interface QuestionRepository {
    suspend fun list(): ApiResult<List<ScheduledQuestion>>
    suspend fun schedule(day: LocalDate, text: String): ApiResult<ScheduledQuestion>
    suspend fun delete(id: String): ApiResult<Unit>
}
