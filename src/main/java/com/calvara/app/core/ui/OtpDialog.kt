/*
 * Builds and shows a dialog asking for a six-digit confirmation code, then returns it. One
 * BooleanRef is shared by three listeners: the resend and confirm buttons set it, and the dismiss
 * listener reads it. Cancel has no listener, so cancelling, or dismissing any other way, leaves
 * the flag false and triggers onNotSent. onDismissed runs after every dismissal.
 */
package com.calvara.app.core.ui

import android.text.InputFilter
import android.text.InputType
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.calvara.app.AppResources
import kotlin.jvm.internal.Ref
import confirmation.AccountConfirmation
import verification.CodeRequest

fun BaseBindingFragment<*>.showOtpDialog(
    titleRes: Int,
    body: Int,
    confirmAction: Int,
    request: CodeRequest,
    onConfirm: (AccountConfirmation) -> Unit,
    onResend: () -> Unit,
    onNotSent: () -> Unit,
    onDismissed: () -> Unit,
): AlertDialog =
    run {
        val context = requireContext()
        val input = TextInputEditText(context, null).apply {
            inputType = InputType.TYPE_CLASS_NUMBER
            filters = arrayOf<InputFilter>(InputFilter.LengthFilter(6))
            // The autofill hint lets the system offer an SMS code, and the length filter caps
            // input at six characters to match the six-digit check on confirm.
            setAutofillHints("smsOTPCode")
        }
        val wrapper = TextInputLayout(context, null).apply {
            hint = this@showOtpDialog.getString(AppResources.Strings.confirm_code_hint)
            addView(input)
            val pad = resources.getDimensionPixelSize(AppResources.Dimen.space_lg)
            setPadding(
                pad,
                0,
                pad,
                0,
            )
        }

        // A known phone number gets the prefix written here; without one the message falls back to
        // a generic phrase for the user's number.
        val destination = request.phone?.let { "+91 $it" }
            ?: getString(AppResources.Strings.confirm_code_your_number)
        // The body text is followed by a blank line and a sent or not-sent notice, formatted with
        // the destination.
        val sent = getString(body) + "\n\n" + getString(
            if (request.sent) {
                AppResources.Strings.confirm_code_sent_to
            } else {
                AppResources.Strings.confirm_code_not_sent
            },
            destination,
        )
        val sent2 = Ref.BooleanRef()
        val builder = MaterialAlertDialogBuilder(context)
        builder.setTitle(titleRes)
        builder.setMessage(sent)
        builder.setView(wrapper)
        builder.setNegativeButton(AppResources.Strings.action_cancel, null)
        builder.setNeutralButton(
            AppResources.Strings.action_send_new_code,
            ActionClickListener(sent2, 0, onResend),
        )
        // onNotSent doubles as the confirm button's fallback, so an incomplete code ends like a
        // cancel. Because the flag is set first, the dismiss listener does not run onNotSent a
        // second time.
        builder.setPositiveButton(
            confirmAction,
            ConfirmClickListener(request, input, sent2, onConfirm, onNotSent, 0),
        )
        builder.setOnDismissListener(DismissListener(sent2, onNotSent, onDismissed))
        val dialog = builder.create()
        // Keeps the code out of screenshots and the recent-apps preview
        dialog.window?.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        dialog.show()
        dialog
    }
