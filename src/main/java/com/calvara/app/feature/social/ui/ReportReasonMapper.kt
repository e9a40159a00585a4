/*
 * Turns moderation reasons, report reasons and review states into string resource ids for display.
 * moderationReasonLabel handles null and the two pending-review constants itself and passes every
 * other ReportReason to reportReasonLabel by looking up the ReportReason2 constant with the same
 * name.
 */
package com.calvara.app.feature.social.ui

import com.calvara.app.AppResources
import app.community2.ReportReason
import app.community2.ReportStatus
import app.community2.ReportReason2

/** Maps moderation reasons, report reasons and review states to string resources. */
internal object ReportReasonMapper {
    /**
     * ReportReason2.valueOf throws IllegalArgumentException when a remaining ReportReason has no
     * ReportReason2 constant of the same name. For example, a reason named SPAM resolves to
     * ReportReason2.SPAM and so to report_reason_spam.
     */
    fun moderationReasonLabel(reason: ReportReason?): Int =
        when (reason) {
            null -> AppResources.Strings.moderation_reason_unknown
            ReportReason.NEEDS_REVIEW -> AppResources.Strings.moderation_reason_needs_review
            ReportReason.AWAITING_CHECK -> AppResources.Strings.moderation_reason_awaiting_check
            else -> reportReasonLabel(ReportReason2.valueOf(reason.name))
        }

    /**
     * The when is exhaustive with no else, so adding a ReportReason2 constant fails compilation
     * until it gets a label here.
     */
    fun reportReasonLabel(reason: ReportReason2): Int =
        when (reason) {
            ReportReason2.HARASSMENT -> AppResources.Strings.report_reason_harassment
            ReportReason2.SEXUAL_HARASSMENT -> AppResources.Strings.report_reason_sexual_harassment
            ReportReason2.HATE -> AppResources.Strings.report_reason_hate
            ReportReason2.THREAT -> AppResources.Strings.report_reason_threat
            ReportReason2.DOXXING -> AppResources.Strings.report_reason_doxxing
            ReportReason2.SPAM -> AppResources.Strings.report_reason_spam
            ReportReason2.NUDITY_OR_VIOLENCE -> AppResources.Strings.report_reason_nudity
            ReportReason2.IMPERSONATION -> AppResources.Strings.report_reason_impersonation
            ReportReason2.OTHER -> AppResources.Strings.report_reason_other
        }

    /**
     * Returns null for NONE so callers can omit the review line. The when covers all four
     * constants without else, so a new ReportStatus constant must be added here before it
     * compiles.
     */
    fun reviewStatusLabel(state: ReportStatus): Int? =
        when (state) {
            ReportStatus.NONE -> null
            ReportStatus.OPEN -> AppResources.Strings.review_waiting
            ReportStatus.UPHELD -> AppResources.Strings.review_upheld
            ReportStatus.OVERTURNED -> AppResources.Strings.review_overturned
        }
}
