/*
 * Applies a MembershipUiState to the You screen's membership card when it is called as a
 * one-argument function, and reaches the fragment through the bound receiver. It first shows or
 * hides the card based on the status, then chooses the title, detail and button text from that
 * same state, so all three always match one status.
 */
package com.calvara.app.feature.profile.ui

import com.calvara.app.R
import com.calvara.app.feature.membership.ui.MembershipUiState
import app.community.MembershipStatus
import kotlin.jvm.internal.FunctionReference

/**
 * Shows the membership card on the You screen: its title, detail line and button text follow
 * the membership state; the card is hidden when there is no status.
 */
internal class YouMembershipUpdater(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReference(arity, receiver, owner, name, signature, flags),
    Function1<MembershipUiState, Any?>{
    override operator fun invoke(p0: MembershipUiState) {
            // The as cast throws ClassCastException if the bound receiver is not a YouFragment.
            val fragment = receiver as YouFragment
            val status = p0.status
            val b = fragment.binding
            // Visibility is set before the null check, so a null status also hides a card that was
            // shown earlier.
            b.membershipCard.visibility = if (status != null) android.view.View.VISIBLE else android.view.View.GONE
            if (status == null) return
            val m = status.membership
            b.membershipTitle.setText(
                when (status.state) {
                    MembershipStatus.NONE -> R.string.you_membership_none
                    MembershipStatus.PENDING -> R.string.you_membership_pending
                    MembershipStatus.MEMBER -> R.string.you_membership_member
                    MembershipStatus.ENDED -> R.string.you_membership_ended
                    MembershipStatus.BANNED -> R.string.you_membership_banned
                }
            )
            // NONE and ENDED share the else branch. A MEMBER without membership data shows the
            // community name instead, or an empty line when that is null.
            val detail = when (status.state) {
                MembershipStatus.PENDING -> fragment.getString(R.string.you_membership_pending_detail)
                MembershipStatus.MEMBER ->
                    if (m != null) {
                        fragment.getString(R.string.membership_member_detail, m.programmeLabel, m.graduationYear)
                    } else {
                        status.communityName.orEmpty()
                    }
                MembershipStatus.BANNED -> fragment.getString(R.string.membership_safety_unchanged)
                else -> fragment.getString(R.string.you_membership_none_detail)
            }
            b.membershipDetail.setText(detail)
            b.membershipButton.setText(
                when (status.state) {
                    // Only NONE and ENDED offer verification; PENDING, MEMBER and BANNED get the
                    // open action.
                    MembershipStatus.NONE, MembershipStatus.ENDED -> R.string.action_get_verified
                    else -> R.string.you_membership_open
                }
            )
    }
}
