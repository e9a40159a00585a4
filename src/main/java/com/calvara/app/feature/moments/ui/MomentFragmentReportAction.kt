/*
 * Forwards a chosen report reason and optional note to the reports view model, always targeting
 * this moment's id.
 */
package com.calvara.app.feature.moments.ui

import app.moments.Moment
import app.community2.ReportReason2 as ReportReason
import app.community2.ReportTarget

class MomentFragmentReportAction(
    private val fragment: MomentFragment,
    private val moment: Moment,
) : (ReportReason, String?) -> Unit {

    override fun invoke(reason: ReportReason, string: String?) {
        fragment.reportsViewModel.submitReport(ReportTarget.MOMENT, moment.id, reason, string)
    }
}
