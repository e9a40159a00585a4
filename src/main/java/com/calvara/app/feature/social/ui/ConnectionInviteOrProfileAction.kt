/*
 * Builds a no-argument click callback that picks by integer kind: it either accepts an invite
 * through the connections view model or navigates to a person's profile screen.
 */
package com.calvara.app.feature.social.ui

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.calvara.app.R

/** Kind 0 answers an invite; any other kind opens the person's profile. */
class ConnectionInviteOrProfileAction(
    val kind: Int,
    val fragment: ConnectionsFragment,
    val payload: Any,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // The cast throws ClassCastException if payload is not an Invite, so kind 0 must
            // always come with an Invite and other kinds with a PersonSummary.
            0 -> { val invite = payload as Invite; val vm = fragment.viewModel; vm.runAction { vm.AcceptInviteSuspend(invite) } }
            else -> { val summary = payload as PersonSummary; fragment.findNavController().navigate(R.id.personProfileFragment, bundleOf("profileId" to summary.publicId), null) }
        }
    }
}
