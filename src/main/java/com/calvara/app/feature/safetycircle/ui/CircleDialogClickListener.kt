/*
 * Handles the positive button of the two confirm dialogs, with kind choosing the action. Kind 0
 * passes the leave call for a circle request to the circles view model. Any other kind deletes a
 * safety contact in a coroutine on the contact view model's scope.
 */
package com.calvara.app.feature.safetycircle.ui

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import com.calvara.app.core.ui.BaseBindingFragment
import com.calvara.app.feature.safetycircle.data.CircleRequest
import app.contact.SafetyContact
import kotlinx.coroutines.launch

class CircleDialogClickListener(
    private val target: BaseBindingFragment<*>,
    private val payload: Any,
    private val kind: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(
        dialog: DialogInterface,
        which: Int,
    ) {
        when (kind) {
            0 -> {
                // Kind 0 needs a CirclesFragment target and a CircleRequest payload, and the casts
                // throw ClassCastException on a mismatch.
                val fragment = target as CirclesFragment
                val member = payload as CircleRequest
                fragment.viewModel.launchAction(
                    {},
                    fragment.viewModel.leaveCall(member.id) as Function1<*, *>,
                )
            }
            else -> {
                val fragment = target as SafetyCircleFragment
                val contact = payload as SafetyContact
                fragment.viewModel.viewModelScope.launch {
                    fragment.viewModel.deleteContact(contact)
                }
            }
        }
    }
}
