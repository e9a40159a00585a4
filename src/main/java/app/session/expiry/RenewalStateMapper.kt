package app.session.expiry

import com.calvara.app.feature.auth.domain.AuthUser
import java.time.Instant

/**
 * Maps the scheduled-deletion fields of an [AuthUser], at a given instant, to a [RenewalState]:
 * null when no deletion is scheduled; `Scheduled` when the due is still ahead,
 * else `Soon`.
 */
object RenewalStateMapper {
    fun mapRenewalState(user: AuthUser?, now: Instant): RenewalState? {
        // A null user and a user with no due instant both map to null.
        val dueAt = user?.deletionDueAt ?: return null
        // isAfter is strict, so a due equal to now maps to Soon.
        return if (dueAt.isAfter(now)) {
            RenewalState.Scheduled(dueAt, requestedAt = user.deletionRequestedAt)
        } else {
            RenewalState.Soon
        }
    }
}
