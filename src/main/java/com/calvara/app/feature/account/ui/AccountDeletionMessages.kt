package com.calvara.app.feature.account.ui

import app.session.expiry.RenewalState
import android.content.Context
import com.calvara.app.R
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * The deleting-account notice's wording (which date, whether the user has requested it).
 */
object AccountDeletionMessages {
    /** A calendar date in the system zone, in the medium localized form. */
    fun formatDate(instant: Instant): String =
        DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)
            .withZone(ZoneId.systemDefault())
            .format(instant)

    /**
     * Soon carries no dates and gets a fixed string; Scheduled always shows its due date.
     */
    fun describeNotice(context: Context, notice: RenewalState): String = when (notice) {
        RenewalState.Soon -> context.getString(R.string.account_deletion_pending_soon)
        is RenewalState.Scheduled -> {
            // Copied to a local so the null check below smart-casts it for formatting.
            val requestedAt = notice.requestedAt
            // Without a request date only the due date is shown; otherwise both dates are.
            if (requestedAt == null) context.getString(R.string.account_deletion_pending, formatDate(notice.dueAt))
            else context.getString(R.string.account_deletion_pending_requested, formatDate(notice.dueAt), formatDate(requestedAt))
        }
    }
}
