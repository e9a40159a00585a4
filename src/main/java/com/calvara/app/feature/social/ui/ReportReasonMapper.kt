package com.calvara.app.feature.social.ui

import com.calvara.app.AppResources
import community.ReportReason
import app.community2.ReportStatus
import community.UserReportReason

/** Maps moderation reasons, report reasons and review states to string resources. */
internal object ReportReasonMapper {
    /**
     * Null and the two moderation-only states get their own labels.
     */
    fun moderationReasonLabel(reason: ReportReason?): Int =
        when (reason) {
            null -> AppResources.StringRes.moderation_reason_unknown
            ReportReason.NEEDS_REVIEW -> AppResources.StringRes.moderation_reason_needs_review
            ReportReason.AWAITING_CHECK -> AppResources.StringRes.moderation_reason_awaiting_check
            else -> reportReasonLabel(UserReportReason.valueOf(reason.name))
        }

    /**
     * The when is exhaustive with no else, so adding a UserReportReason constant fails compilation
     * until it gets a label here.
     */
    fun reportReasonLabel(reason: UserReportReason): Int =
        when (reason) {
            UserReportReason.HARASSMENT -> AppResources.StringRes.report_reason_harassment
            UserReportReason.SEXUAL_HARASSMENT -> AppResources.StringRes.report_reason_sexual_harassment
            UserReportReason.HATE -> AppResources.StringRes.report_reason_hate
            UserReportReason.THREAT -> AppResources.StringRes.report_reason_threat
            UserReportReason.DOXXING -> AppResources.StringRes.report_reason_doxxing
            UserReportReason.SPAM -> AppResources.StringRes.report_reason_spam
            UserReportReason.NUDITY_OR_VIOLENCE -> AppResources.StringRes.report_reason_nudity
            UserReportReason.IMPERSONATION -> AppResources.StringRes.report_reason_impersonation
            UserReportReason.OTHER -> AppResources.StringRes.report_reason_other
        }

    /**
     * Returns null for NONE, meaning no review label is shown; every other state has a string.
     */
    fun reviewStatusLabel(state: ReportStatus): Int? =
        when (state) {
            ReportStatus.NONE -> null
            ReportStatus.OPEN -> AppResources.StringRes.review_waiting
            ReportStatus.UPHELD -> AppResources.StringRes.review_upheld
            ReportStatus.OVERTURNED -> AppResources.StringRes.review_overturned
        }
}
