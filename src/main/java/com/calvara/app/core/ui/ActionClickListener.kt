/*
 * Handles a dialog button press in one of two ways chosen by kind. Kind 0 sets the shared
 * BooleanRef to true and runs the callback. Any other kind rejects through the DecideFragment's
 * view model, using the DecisionReason at the pressed index.
 */
package com.calvara.app.core.ui

import android.content.DialogInterface
import com.calvara.app.feature.membership.ui.staff.DecideFragment
import app.community.DecisionReason
import kotlin.jvm.internal.Ref

class ActionClickListener(
    private val target: Any,
    private val kind: Int,
    private val argument: Any,
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        when (kind) {
            0 -> {
                target as Ref.BooleanRef
                argument as () -> Unit
                target.element = true
                argument.invoke()
            }
            else -> {
                target as DecideFragment
                argument as List<*>
                target.viewModel.reject(argument[i] as DecisionReason)
            }
        }
    }
}
