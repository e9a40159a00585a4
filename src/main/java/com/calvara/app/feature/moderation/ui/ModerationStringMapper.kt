package com.calvara.app.feature.moderation.ui

import com.calvara.app.AppResources.Strings
import app.moderation.AppealTarget
import app.moderation.ModerationAction
import app.moderation.ModerationReason

/**
 * Maps moderation enums and wire names to fixed string resources. An
 * unknown value falls back to a generic label.
 */
object ModerationStringMapper {

    /** Label for a moderation action. */
    @JvmStatic
    fun actionLabelRes(action: ModerationAction): Int =
        when (action) {
            // The when has no else branch, so each new ModerationAction needs a label here before
            // this compiles. PERSON_KEEP has its own label rather than sharing the one for
            // CONTENT_KEEP.
            ModerationAction.CONTENT_KEEP -> Strings.content_action_keep
            ModerationAction.CONTENT_HOLD -> Strings.content_action_hold
            ModerationAction.CONTENT_COLLAPSE -> Strings.content_action_collapse
            ModerationAction.CONTENT_REMOVE -> Strings.content_action_remove
            ModerationAction.PERSON_KEEP -> Strings.content_action_person_keep
            ModerationAction.PERSON_WARN -> Strings.content_action_warn
            ModerationAction.PERSON_PAUSE_COMMENTS -> Strings.content_action_pause_comments
            ModerationAction.PERSON_PAUSE_POSTING -> Strings.content_action_pause_posting
            ModerationAction.PERSON_SUSPEND -> Strings.content_action_suspend
            ModerationAction.PERSON_REMOVE_PHOTO -> Strings.content_action_remove_photo
        }

    /** Label for a moderation reason; null gives the generic unknown label. */
    @JvmStatic
    fun reasonLabelRes(reason: ModerationReason?): Int =
        when (reason) {
            // null is matched first, so a missing reason ends on the unknown label. So does any
            // wire name that matches no ModerationReason, apart from the three names handled
            // separately. As with actions, there is no else branch.
            null -> Strings.moderation_reason_unknown
            // NO_VIOLATION and NEEDS_REVIEW use labels outside the report_reason set that the
            // other reasons share.
            ModerationReason.NO_VIOLATION -> Strings.content_reason_no_violation
            ModerationReason.NEEDS_REVIEW -> Strings.moderation_reason_needs_review
            ModerationReason.AWAITING_CHECK -> Strings.moderation_reason_awaiting_check
            ModerationReason.HARASSMENT -> Strings.report_reason_harassment
            ModerationReason.SEXUAL_HARASSMENT -> Strings.report_reason_sexual_harassment
            ModerationReason.HATE -> Strings.report_reason_hate
            ModerationReason.THREAT -> Strings.report_reason_threat
            ModerationReason.DOXXING -> Strings.report_reason_doxxing
            ModerationReason.SPAM -> Strings.report_reason_spam
            ModerationReason.NUDITY_OR_VIOLENCE -> Strings.report_reason_nudity
            ModerationReason.IMPERSONATION -> Strings.report_reason_impersonation
            ModerationReason.OTHER -> Strings.report_reason_other
        }

    /**
     * Label for a reason given by its wire name. Three names outside
     * [ModerationReason] have their own labels; any other name is looked up
     * in [ModerationReason], and an unknown one gets the generic label.
     */
    @JvmStatic
    fun reasonLabelResFromName(name: String?): Int =
        when (name) {
            "ABOUT_ME" -> Strings.content_reason_about_me
            "NEW_MEMBER_PHOTO" -> Strings.content_reason_new_member_photo
            "AWAITING_CHECK" -> Strings.moderation_reason_awaiting_check
            else ->
                reasonLabelRes(
                    ModerationReason.entries.firstOrNull { it.name == name },
                )
        }

    /** Label for an appeal target; null falls back to the person label. */
    @JvmStatic
    fun targetLabelRes(target: AppealTarget?): Int =
        when (target) {
            // null shares the person label, so a missing target never gets a separate generic
            // label. MOMENT and MESSAGE are the only targets with their own labels.
            AppealTarget.MOMENT -> Strings.content_target_moment
            AppealTarget.MESSAGE -> Strings.content_target_message
            AppealTarget.PERSON, null -> Strings.content_target_person
        }

    /** Label for a content state; an unknown state gets the "none" label. */
    @JvmStatic
    fun contentStateLabelRes(state: String): Int =
        when (state) {
            "HELD" -> Strings.content_state_held
            "COLLAPSED" -> Strings.content_state_collapsed
            "REMOVED" -> Strings.content_state_removed
            else -> Strings.content_state_none
        }
}
