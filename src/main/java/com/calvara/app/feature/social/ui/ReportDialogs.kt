package com.calvara.app.feature.social.ui

import android.widget.Toast
import androidx.fragment.app.Fragment
import com.calvara.app.AppResources.Strings
import com.calvara.app.community2.ReportReason
import com.calvara.app.community2.ReportTarget
import dialog.AlertDialogBuilder

/**
 * The report dialog. The reason list comes from [ReportReason.getReasonsFor]; a reason must be picked
 * before it submits.
 */
object ReportDialogs {

    fun showReportDialog(fragment: Fragment, target: ReportTarget, callback: ((ReportTarget, ReportReason) -> Unit)?) {
        val context = fragment.requireContext()
        val reasons = ReportReason.getReasonsFor(target)
        // -1 means no reason is picked yet, which matches the list opening with nothing checked.
        var selectedIndex = -1

        val builder = AlertDialogBuilder(context).apply {
            setTitle(Strings.report_title)
            setSingleChoiceItems(
                reasons.map { context.getString(ReportReasonMapper.reportReasonLabel(it)) }.toTypedArray(),
                -1,
            ) { _, which -> selectedIndex = which }
            // Opens the guidelines without submitting a report.
            setNeutralButton(Strings.guidelines_title) { _, _ -> fragment.openGuidelines() }
            setNegativeButton(Strings.action_cancel, null)
            setPositiveButton(Strings.report_send) { _, _ ->
                if (selectedIndex in reasons.indices) {
                    callback?.invoke(target, reasons[selectedIndex])
                } else {
                    Toast.makeText(fragment.requireContext(), Strings.error_report_reason_required, Toast.LENGTH_SHORT).show()
                }
            }
        }
        builder.show()
    }
}
