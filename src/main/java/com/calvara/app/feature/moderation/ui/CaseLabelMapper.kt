/*
 * Turns either a case participant or a decision entry into one display line, using the fragment
 * for string resources. It is passed as a joinToString transform. A participant line is a role
 * label followed by optional details joined with a middle dot, wrapped together with the
 * participant ref. A decision line is only the action's label. The kind is fixed at construction,
 * so an item of the wrong type fails with a ClassCastException at the cast.
 */
package com.calvara.app.feature.moderation.ui

import app.moderation.CaseDecisionEntry
import app.moderation.ContentParticipant
import app.moderation.ParticipantRole
import com.calvara.app.R

/** Formats a case participant (kind 0) or a decision entry (any other kind) as one line. */
class CaseLabelMapper(
    private val fragment: ContentCaseFragment,
    private val kind: Int,
) : (Any) -> CharSequence {
    override fun invoke(p: Any): CharSequence {
        return when (kind) {
            0 -> {
                val participant = p as ContentParticipant
                val role =
                    when (participant.role) {
                        ParticipantRole.AUTHOR -> fragment.getString(R.string.content_role_author)
                        ParticipantRole.SUBJECT -> fragment.getString(R.string.content_role_subject)
                        // A reporter with aboutMe set gets the about-me label. Otherwise the
                        // reporter label embeds the localized label of the participant's reason.
                        ParticipantRole.REPORTER ->
                            if (participant.aboutMe) {
                                fragment.getString(R.string.content_role_about_me)
                            } else {
                                fragment.getString(
                                    R.string.content_role_reporter,
                                    fragment.getString(ModerationStringMapper.reasonLabelRes(participant.reason)),
                                )
                            }
                    }
                // Only reporters get a counting or not-counting tag. For author and subject it is
                // null, and listOfNotNull drops it.
                val counting =
                    if (participant.role == ParticipantRole.REPORTER) {
                        fragment.getString(
                            if (participant.counting) {
                                R.string.content_case_counting
                            } else {
                                R.string.content_case_not_counting
                            },
                        )
                    } else {
                        null
                    }
                // Account age is shown lowercased. A null age, link group or note leaves that part
                // out.
                val age = participant.accountAge?.lowercase()
                val groupText =
                    participant.linkGroup?.let { group -> fragment.getString(R.string.content_case_linked, group) }
                val noteText =
                    participant.note?.let { note -> fragment.getString(R.string.content_case_note, note) }
                // The role always comes first. For example, a counting reporter with age "2 Weeks"
                // and no group or note yields role · counting text · 2 weeks inside the
                // participant format.
                fragment.getString(
                    R.string.content_case_participant,
                    participant.ref,
                    (listOf(role) + listOfNotNull(counting, age, groupText, noteText)).joinToString(" \u00b7 "),
                )
            }
            else -> {
                // Any kind other than 0 treats the item as a decision entry and shows only its
                // action label.
                val entry = p as CaseDecisionEntry
                fragment.getString(ModerationStringMapper.actionLabelRes(entry.action))
            }
        }
    }
}
