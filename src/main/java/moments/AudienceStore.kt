package moments

import app.moments.MomentAudience

/** Remembers the audience last chosen for a new moment. */
interface AudienceStore {
    suspend fun remember(audience: MomentAudience)
    suspend fun last(): MomentAudience?
}
