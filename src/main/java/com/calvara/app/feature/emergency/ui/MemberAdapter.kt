/*
 * Binds a fixed list of safety contacts to member rows in a RecyclerView. Each row shows the name,
 * a relationship and phone line, a primary badge, an alert status computed per row by statusFor,
 * and a text button wired to the optional onText handler. The companion's onContactClick runs that
 * same handler from outside a row.
 */
package com.calvara.app.feature.emergency.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import circlestatus.CircleStatusLabel
import com.calvara.app.R
import com.calvara.app.core.ui.components.BadgeStyle
import app.ui.binding.MemberRowBinding as ItemCircleMemberBinding
import app.contact.SafetyContact

/** Lists circle members with their alert status and an optional text action. */
class MemberAdapter(
    private val members: List<SafetyContact>,
    private val statusFor: (SafetyContact) -> CircleStatusLabel?,
    private val onText: ((SafetyContact) -> Unit)?,
) : RecyclerView.Adapter<MemberAdapter.MemberViewHolder>() {

    class MemberViewHolder(val binding: ItemCircleMemberBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = members.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberViewHolder {
        val binding = ItemCircleMemberBinding.inflate(
            LayoutInflater.from(parent.context), parent, false,
        )
        return MemberViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
        val member = members[position]
        val context = holder.itemView.context
        with(holder.binding) {
            memberName.text = member.name
            memberDetails.text = context.getString(
                R.string.contact_details_format,
                context.getString(member.relationship.labelRes),
                member.phoneNumber,
            )

            memberPrimary.isVisible = member.primary
            // The badge is styled only when shown. On non-primary rows it is hidden, so a recycled
            // view's earlier style stays out of sight.
            if (member.primary) memberPrimary.setStatus(BadgeStyle.PRIMARY, null)

            val status = statusFor(member)
            memberAlertStatus.isVisible = status != null
            status?.let {
                // When the status carries a time, that time is formatted and passed as the label's
                // argument; otherwise the label string is loaded with no arguments.
                memberAlertStatus.text = it.at?.let { at ->
                    context.getString(it.label, TimeFormatter.formatTime(at))
                } ?: context.getString(it.label)
            }

            // The text button is hidden when there is no handler.
            memberTextButton.isVisible = onText != null
            memberTextButton.contentDescription =
                context.getString(R.string.cd_text_contact, member.name)
            // The listener captures this row's member and reads onText at click time, so rebinding
            // a recycled view replaces it.
            memberTextButton.setOnClickListener { onText?.invoke(member) }
        }
    }

    companion object {
        /** A member's text action (ClickDispatcher kind 1); with no handler the click does nothing. */
        fun onContactClick(adapter: MemberAdapter, member: SafetyContact) {
            adapter.onText?.invoke(member)
        }
    }
}
