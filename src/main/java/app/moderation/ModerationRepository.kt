package app.moderation

import com.calvara.app.core.network.ApiResult

/** The signed-in person's moderation access. */
interface ModerationRepository {
    suspend fun access(): ApiResult<ModerationAccess>
}
