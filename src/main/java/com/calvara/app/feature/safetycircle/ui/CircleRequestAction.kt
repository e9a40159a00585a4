package com.calvara.app.feature.safetycircle.ui

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.calvara.app.AppResources
import com.calvara.app.LaunchAction
import com.calvara.app.feature.safetycircle.data.CircleRequest

class CircleRequestAction(
    private val fragment: CirclesFragment,
    private val member: CircleRequest,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val vm = fragment.viewModel
                val circleRequestId = member.id
                vm.launchAction(OnAcceptAction(2, vm), OnAcceptContinuation(vm, circleRequestId))
            }
            1 -> {
                val vm = fragment.viewModel
                val circleRequestId = member.id
                vm.launchAction(LaunchAction(6), OnNotNowContinuation(vm, circleRequestId))
            }
            2 -> {
                val vm = fragment.viewModel
                val circleRequestId = member.id
                vm.launchAction(LaunchAction(6), OnDontAskAgainContinuation(vm, circleRequestId))
            }
            else -> {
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
