package com.calvara.app.feature.replies.push

import android.content.Context
import app.chat.Conversation
import app.chat.ConversationKind
import app.chat.ConversationRepository
import app.chat.MessageKind
import app.moments.MomentPlan
import app.moments.MomentRepository
import app.moments.MomentService
import app.request.HashCombiner
import com.calvara.app.AppResources.Strings
import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.network.ErrorKind
import com.calvara.app.core.push.NotificationTarget
import com.calvara.app.core.push.PushDecision
import com.calvara.app.core.push.PushNotice
import com.calvara.app.core.push.PushType
import com.calvara.app.feature.moments.ui.MomentCardBinder
import visibility.ContentVisibility

/**
 * Message construction for push notifications.
 *
 * Each handler takes a referenced ID, fetches the object from the API, and
 * returns a [PushDecision]. A missing, forbidden or unauthorized object yields
 * [PushDecision.Nothing]; any other API failure yields [PushDecision.Generic].
 */
class PushMessageBuilder(
    private val context: Context,
    private val moments: MomentRepository,
    private val responses: MomentService,
    private val replies: ConversationRepository,
    private val showContent: ContentVisibility,
) {

    /**
     * One listener per push type, each sharing this builder. A type not listed here has no entry
     * in the map.
     */
    fun buildHandlers() = mapOf(
        PushType.PLAN_ASK to PlanAskListener(this),
        PushType.PLAN_ADDED to PlanAddedListener(this),
        PushType.PLAN_MESSAGE to PlanMessageListener(this),
        PushType.PLAN_CALLED_OFF to CalledOffListener(this),
        PushType.REPLY_TURN to ReplyTurnListener(this),
        PushType.MORE_ADDED to MoreAddedListener(this),
    )

    /**
     * plan_ask: the title names who asked, the text gives the moment's planned
     * time when the moment can be loaded.
     */
    suspend fun planAskMessage(planId: String): PushDecision {
        val asking = when (val result = responses.loadPeople(planId)) {
            is ApiResult.Success -> result.data.asking
            is ApiResult.Failure -> return when (result.error) {
                ErrorKind.NOT_FOUND, ErrorKind.FORBIDDEN, ErrorKind.UNAUTHORIZED -> PushDecision.Nothing
                else -> PushDecision.Generic
            }
        }
        // Only the first two asker names are ever used. With three or more askers, the "more"
        // string still names just the first two.
        val shown = asking.map { it.name }
        // No askers yields Nothing, because there is no one to name in the title.
        if (shown.isEmpty()) return PushDecision.Nothing
        val title = when (shown.size) {
            1 -> context.getString(Strings.push_plan_ask_one, shown[0])
            2 -> context.getString(Strings.push_plan_ask_two, shown[0], shown[1])
            else -> context.getString(Strings.push_plan_ask_more, shown[0], shown[1])
        }
        // Any failure loading the moment is ignored here, unlike the people lookup above. The
        // notice still shows, falling back to the text without a time.
        val moment = moments.getById(planId) as? ApiResult.Success
        val formattedTime = moment?.run { formatTime(data.plan) }
        val text = if (formattedTime != null) {
            context.getString(Strings.push_plan_ask_text, formattedTime)
        } else {
            context.getString(Strings.push_plan_ask_text_no_time)
        }
        // The "plan-" thread prefix matches the conversation handlers, which combine it with
        // box.moment.id. Notices about one moment therefore group together when planId is that
        // moment's ID, as the getById(planId) call assumes.
        return PushDecision.Show(
            PushNotice(
                title = title,
                text = text,
                thread = HashCombiner.combine("plan-", planId),
                target = NotificationTarget.Moment(planId),
                publicTitle = publicRepliesLabel(),
            ),
        )
    }

    /**
     * plan_added: names the plan's subject and, when known, its time.
     * Nothing when the plan has no subject.
     */
    suspend fun planAddedMessage(conversationId: String): PushDecision {
        val box = when (val result = replies.conversation(conversationId)) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> return when (result.error) {
                ErrorKind.NOT_FOUND, ErrorKind.FORBIDDEN, ErrorKind.UNAUTHORIZED -> PushDecision.Nothing
                else -> PushDecision.Generic
            }
        }
        // A conversation that loads but whose moment has no subject still yields Nothing, not
        // Generic.
        val subject = box.moment.text ?: return PushDecision.Nothing
        val when_ = formatTime(box.moment.plan)
        val text = if (when_ != null) {
            context.getString(Strings.push_plan_added_text, subject, when_)
        } else {
            context.getString(Strings.push_plan_added_text_no_time, subject)
        }
        return PushDecision.Show(
            PushNotice(
                title = context.getString(Strings.push_plan_added_title),
                text = text,
                thread = HashCombiner.combine("plan-", box.moment.id),
                target = NotificationTarget.Conversation(conversationId),
                publicTitle = publicRepliesLabel(),
            ),
        )
    }

    /**
     * Message in a plan conversation. The title names the plan's subject when
     * there is one; the text is the latest preview, if previews may be shown.
     */
    suspend fun planMessage(conversationId: String): PushDecision {
        val box = when (val result = replies.conversation(conversationId)) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> return when (result.error) {
                ErrorKind.NOT_FOUND, ErrorKind.FORBIDDEN, ErrorKind.UNAUTHORIZED -> PushDecision.Nothing
                else -> PushDecision.Generic
            }
        }
        if (box.kind != ConversationKind.PLAN) return PushDecision.Nothing
        // A plan without a subject still gets a notice, titled with the fallback string.
        val title = box.moment.text?.let { context.getString(Strings.push_plan_message_title, it) }
            ?: context.getString(Strings.push_plan_message_own)
        // Null when previews are hidden or no message qualifies. writtenWords below follows this
        // value.
        val previewText = findPreviewText(box)
        return PushDecision.Show(
            PushNotice(
                title = title,
                text = previewText,
                thread = HashCombiner.combine("plan-", box.moment.id),
                target = NotificationTarget.Conversation(conversationId),
                publicTitle = publicRepliesLabel(),
                writtenWords = previewText != null,
            ),
        )
    }

    /**
     * reply_turn: the title names the first person in the conversation and
     * differs depending on whether there is more than one text message yet.
     */
    suspend fun replyTurnMessage(conversationId: String): PushDecision {
        val box = when (val result = replies.conversation(conversationId)) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> return when (result.error) {
                ErrorKind.NOT_FOUND, ErrorKind.FORBIDDEN, ErrorKind.UNAUTHORIZED -> PushDecision.Nothing
                else -> PushDecision.Generic
            }
        }
        if (box.kind != ConversationKind.REPLY) return PushDecision.Nothing
        // The title is built from the first entry in people. A conversation with no people yields
        // Nothing rather than an unnamed notice.
        val senderName = box.people.firstOrNull()?.name ?: return PushDecision.Nothing
        // Counts every text message, the user's own included. With zero or one, the "first reply"
        // title is used; from two on, the "turn" title.
        val sentCount = box.messages.count { it.kind == MessageKind.TEXT }
        val title = if (sentCount <= 1) {
            context.getString(Strings.push_reply_first, senderName)
        } else {
            context.getString(Strings.push_reply_turn, senderName)
        }
        val previewText = findPreviewText(box)
        return PushDecision.Show(
            PushNotice(
                title = title,
                text = previewText,
                thread = HashCombiner.combine("conversation-", conversationId),
                target = NotificationTarget.Conversation(conversationId),
                publicTitle = publicRepliesLabel(),
                writtenWords = previewText != null,
            ),
        )
    }

    /**
     * A plan called off. Shown only while the conversation is a plan that is
     * still marked as planned and has a subject.
     */
    suspend fun planCalledOffMessage(conversationId: String): PushDecision {
        val box = when (val result = replies.conversation(conversationId)) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> return when (result.error) {
                ErrorKind.NOT_FOUND, ErrorKind.FORBIDDEN, ErrorKind.UNAUTHORIZED -> PushDecision.Nothing
                else -> PushDecision.Generic
            }
        }
        // The kind and planned-state checks run before the subject check. A plan no longer marked
        // as planned yields Nothing even when it has a subject.
        if (box.kind != ConversationKind.PLAN || box.moment.plan == null) return PushDecision.Nothing
        val subject = box.moment.text ?: return PushDecision.Nothing
        val when_ = formatTime(box.moment.plan)
        val text = if (when_ != null) {
            context.getString(Strings.push_plan_called_off_text, subject, when_)
        } else {
            context.getString(Strings.push_plan_called_off_text_no_time, subject)
        }
        return PushDecision.Show(
            PushNotice(
                title = context.getString(Strings.push_plan_called_off_title),
                text = text,
                thread = HashCombiner.combine("plan-", box.moment.id),
                target = NotificationTarget.Conversation(conversationId),
                publicTitle = publicRepliesLabel(),
            ),
        )
    }

    /**
     * more_added: names the moment's author. All notices for one moment share
     * a thread.
     */
    suspend fun moreAddedMessage(conversationId: String): PushDecision {
        val moment = when (val result = moments.getById(conversationId)) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> return when (result.error) {
                ErrorKind.NOT_FOUND, ErrorKind.FORBIDDEN, ErrorKind.UNAUTHORIZED -> PushDecision.Nothing
                else -> PushDecision.Generic
            }
        }
        val title = context.getString(Strings.push_more_added, moment.author.name)
        return PushDecision.Show(
            PushNotice(
                title = title,
                text = null,
                thread = "more-$conversationId",
                target = NotificationTarget.Moment(conversationId),
                publicTitle = publicRepliesLabel(),
            ),
        )
    }

    fun publicRepliesLabel(): String =
        context.getString(Strings.push_public_replies)

    /**
     * Null when there is no plan or the plan has no time set. Callers then pick their "no time"
     * string variant.
     */
    fun formatTime(plan: MomentPlan?): String? = plan?.at?.let {
        MomentCardBinder.describePlanTime(context, it)
    }

    /** Latest text message that is neither the user's own nor collapsed, if previews may be shown. */
    suspend fun findPreviewText(conversation: Conversation): String? {
        // Previews are withheld whenever content may not be shown, before any message is looked
        // at. Callers then get null text and writtenWords = false.
        if (!showContent()) return null
        // Picks the last qualifying message in list order, skipping the user's own and collapsed
        // ones.
        return conversation.messages
            .lastOrNull { it.kind == MessageKind.TEXT && !it.mine && !it.collapsed }
            ?.text
    }

}
