/*
 * Handles the positive button of two dialogs, with kind deciding how the untyped constructor
 * arguments are cast. Kind 0 reads the code field and clears it, then marks the shared flag. It
 * passes an AccountConfirmation to the callback only when exactly six digits were entered, and
 * otherwise runs onConfirm. Any other kind looks up the chosen ReportReason2 by index. OTHER opens
 * a second dialog for a note, and every other reason is reported at once with a null note.
 */
package com.calvara.app.core.ui

import android.content.DialogInterface
import android.text.InputFilter
import android.text.InputType
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.calvara.app.AppResources
import com.calvara.app.feature.emergency.ui.EmergencyDialogClickListener
import kotlin.jvm.internal.Ref
import app.community2.ReportReason2
import app.community2.ReportTarget
import confirmation.AccountConfirmation
import verification.CodeRequest

class ConfirmClickListener(
    private val request: Any,
    private val input: Any,
    private val state: Any,
    private val callback: Any,
    private val onConfirm: Function<*>,
    private val kind: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        var b: AccountConfirmation? = null
        when (kind) {
            0 -> {
                request as CodeRequest
                input as TextInputEditText
                state as Ref.BooleanRef
                callback as (AccountConfirmation) -> Unit
                onConfirm as () -> Unit
                val text = input.text?.toString()
                // Keeps only the digits of what was typed
                val digits = (text ?: "").filter { it.isDigit() }
                if (digits.length == 6) {
                    b = AccountConfirmation(request.id, digits)
                }
                input.setText("")
                // The flag is set before either callback runs, so a dismiss listener sharing this
                // BooleanRef sees the press as handled.
                state.element = true
                // With too few or too many digits onConfirm runs instead of the confirmation
                // callback.
                if (b != null) callback.invoke(b) else onConfirm.invoke()
            }
            else -> {
                request as List<*>
                input as Ref.IntRef
                state as Fragment
                callback as ReportTarget
                onConfirm as (ReportReason2, String?) -> Unit
                // input holds the selected index; an index outside the list or a null entry ends
                // the click without reporting anything.
                val reason = request.getOrNull(input.element) as ReportReason2? ?: return
                if (reason == ReportReason2.OTHER) {
                    // Asks for a free-text note before sending the report
                    val context = state.requireContext()
                    val view: TextView = EditText(context)
                    view.setHint(AppResources.Strings.report_note_hint)
                    view.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                    view.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(200))
                    val pad = context.resources.getDimensionPixelSize(AppResources.Dimen.screen_padding)
                    val layout = FrameLayout(context)
                    layout.setPadding(pad, 0, pad, 0)
                    layout.addView(view)
                    val builder = MaterialAlertDialogBuilder(context)
                    builder.setTitle(AppResources.Strings.report_note_title)
                    builder.setView(layout)
                    // Cancel has no listener, so closing the note dialog this way reports nothing.
                    builder.setNegativeButton(AppResources.Strings.action_cancel, null)
                    // Sending is left to EmergencyDialogClickListener, which gets the note field,
                    // the report target and the same reporting callback.
                    builder.setPositiveButton(
                        AppResources.Strings.report_send,
                        EmergencyDialogClickListener(view, callback, onConfirm, 3),
                    )
                    builder.show()
                } else {
                    onConfirm.invoke(reason, null)
                }
            }
        }
    }
}
