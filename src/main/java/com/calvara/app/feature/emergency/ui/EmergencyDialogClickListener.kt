/*
 * Handles a dialog click in one of four ways chosen by kind, casting the three stored values to
 * the types that kind expects. Kind 0 texts a circle contact, kind 1 applies a moment response,
 * kind 2 hands on a chosen list item, and any other kind submits a report.
 */
package com.calvara.app.feature.emergency.ui

import android.content.DialogInterface
import android.widget.EditText
import android.widget.Toast
import com.calvara.app.R
import com.calvara.app.feature.moments.ui.MomentResponseSheet
import com.calvara.app.feature.moments.ui.ResponseAction
import app.alerts.CircleRecipient
import kotlin.jvm.internal.Ref
import app.moments.PlanPerson
import app.community2.ReportReason2
import app.community2.ReportTarget
import sms.SmsLauncher

// Shared dialog click handler; the kind selects how the three values are used.
class EmergencyDialogClickListener(
    val first: Any,
    val second: Any,
    val third: Any,
    val kind: Int,
) : DialogInterface.OnClickListener {
    @Suppress("UNCHECKED_CAST")
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                val fragment = second as EmergencyFragment
                val message = third as String
                // which is the tapped row, so the list must be in the same order as the dialog's
                // items; when no SMS app opens, a toast is shown and no outcome is recorded.
                val contact = (first as List<*>)[which] as CircleRecipient
                if (SmsLauncher.launch(fragment.requireContext(), contact.phoneNumber, message)) {
                    fragment.viewModel.onOutcomeSent(contact)
                } else {
                    Toast.makeText(fragment.requireContext(), R.string.sms_app_unavailable, Toast.LENGTH_LONG).show()
                }
            }
            1 -> (first as MomentResponseSheet).applyResponse(second as ResponseAction, third as PlanPerson)
            2 -> {
                val items = first as List<*>
                val selected = second as Ref.IntRef
                val callback = third as (Any) -> Unit
                // The selection is read at click time from the shared IntRef; an index outside the
                // list, such as -1, yields null and skips the callback.
                val item = items.getOrNull(selected.element)
                if (item != null) {
                    callback(item)
                }
            }
            else -> {
                val input = first as EditText
                val target = second as ReportTarget
                val onSubmit = third as (ReportReason2, String?) -> Unit
                // Missing text becomes an empty string and the reason is always OTHER; onSubmit
                // runs only when isValidReport accepts the target, reason and details.
                val details = input.text?.toString() ?: ""
                val reason = ReportReason2.OTHER
                if (ReportReason2.isValidReport(target, reason, details)) {
                    onSubmit(reason, details)
                }
            }
        }
    }
}
