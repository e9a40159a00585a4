/*
 * Builds and shows the report dialog: a single-choice list of reason labels for the target, plus
 * guidelines, cancel and send buttons. The chosen index is kept in a local that the item click
 * lambda updates. On send, that index is wrapped in an IntRef and handed with the reasons, target
 * and callback to ConfirmClickListener.
 */
package com.calvara.app.feature.social.ui

import android.widget.Toast
import androidx.fragment.app.Fragment
import com.calvara.app.AppResources.Strings
import com.calvara.app.core.ui.ConfirmClickListener
import app.community2.ReportReason2
import app.community2.ReportTarget
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlin.jvm.internal.Ref

/**
 * The report dialog. The reason list comes from [ReportReason2.reasonsFor]; a reason must be picked
 * before it submits.
 */
object ReportDialogs {

    @JvmStatic
    fun showReportDialog(fragment: Fragment, target: ReportTarget, callback: ((ReportReason2, String?) -> Unit)?) {
        val context = fragment.requireContext()
        val reasons = ReportReason2.reasonsFor(target)
        // -1 means no reason is picked, and it matches the -1 initial checked item, so the list
        // opens with nothing selected.
        var selectedIndex = -1

        val builder = MaterialAlertDialogBuilder(context).apply {
            setTitle(Strings.report_title)
            setSingleChoiceItems(
                reasons.map { context.getString(ReportReasonMapper.reportReasonLabel(it)) }.toTypedArray(),
                -1,
            ) { _, which -> selectedIndex = which }
            // DialogActionListener with kind 1 handles the guidelines button.
            setNeutralButton(Strings.guidelines_title, DialogActionListener(1, fragment))
            setNegativeButton(Strings.action_cancel, null)
            setPositiveButton(Strings.report_send) { dialog, which ->
                if (selectedIndex in reasons.indices) {
                    // A reason that needs a note asks for it first (ConfirmClickListener's report kind).
                    val selected = Ref.IntRef().also { it.element = selectedIndex }
                    // A null callback makes send do nothing further; the IntRef holds the index as
                    // it was at the moment of the click.
                    callback?.let { ConfirmClickListener(reasons, selected, fragment, target, it, 1).onClick(dialog, which) }
                } else {
                    // The toast shows when no reason was picked, but AlertDialog buttons dismiss
                    // by default, so the dialog still closes afterwards.
                    Toast.makeText(fragment.requireContext(), Strings.error_selection_required, Toast.LENGTH_SHORT).show()
                }
            }
        }
        builder.show()
    }
}
