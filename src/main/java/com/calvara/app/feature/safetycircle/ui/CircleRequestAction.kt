/*
 * Runs one button of a circle row, with the action chosen by the kind that CirclesStateHandler
 * assigns. Kinds 0, 1 and 2 are accept, not now and don't ask again, and each passes the matching
 * call for the request id to launchAction. Any other kind (3, used for circles the user is in)
 * asks for confirmation first.
 */
package com.calvara.app.feature.safetycircle.ui

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.calvara.app.AppResources
import com.calvara.app.feature.safetycircle.data.CircleRequest

internal class CircleRequestAction(
    private val fragment: CirclesFragment,
    private val member: CircleRequest,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val vm = fragment.viewModel
                val circleRequestId = member.id
                vm.launchAction(NavigationAction(2, vm), vm.acceptCall(circleRequestId) as Function1<*, *>)
            }
            1 -> {
                val vm = fragment.viewModel
                val circleRequestId = member.id
                vm.launchAction({}, vm.notNowCall(circleRequestId) as Function1<*, *>)
            }
            2 -> {
                val vm = fragment.viewModel
                val circleRequestId = member.id
                vm.launchAction({}, vm.dontAskAgainCall(circleRequestId) as Function1<*, *>)
            }
            else -> {
                // The leave call runs only from the positive button, through
                // CircleDialogClickListener kind 0. The cancel button has no listener, so it just
                // dismisses the dialog.
                MaterialAlertDialogBuilder(fragment.requireContext())
                    .setTitle(fragment.getString(AppResources.Strings.circles_leave_title, member.ownerName))
                    .setMessage(AppResources.Strings.circles_leave_message)
                    .setPositiveButton(AppResources.Strings.circles_leave, CircleDialogClickListener(fragment, member, 0))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show()
            }
        }
    }
}
