/*
 * Shows one conversation screen: a header describing the moment, the message list, and a composer
 * whose visibility depends on the conversation's state. onViewCreated builds the adapter, wires
 * the buttons, starts collecting both view models' state into render, opens either an existing
 * conversation or a start context, and launches ConversationCollectLoop. render recomputes every
 * visible element from each ConversationUiState emission. It also consumes the one-shot flags
 * (sent, support, later failures, sessionExpired) by calling the matching clear method, so each
 * takes effect once. onResume and onPause pair the secure-screen toggle so it is on only while the
 * fragment is in the foreground.
 */
package com.calvara.app.feature.replies.ui

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.moments.MomentKind
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.calvara.app.R
import com.calvara.app.appContainer
import com.calvara.app.core.ui.BaseBindingFragment
import com.calvara.app.core.ui.collectWhenStarted
import com.calvara.app.core.ui.errorMessage
import com.calvara.app.core.ui.showSessionAlert
import app.ui.binding.ChatBinding
import com.calvara.app.feature.moments.ui.MomentCardBinder
import com.calvara.app.feature.moments.ui.MomentResponseWords
import com.calvara.app.feature.moments.ui.setSecureScreen
import app.chat.EventKind
import app.chat.ConversationKind
import app.chat.DeliveryState
import app.chat.MessageKind
import com.calvara.app.feature.social.ui.ReportViewModel
import kotlinx.coroutines.launch
import java.time.Instant

/**
 * One private conversation: the moment it is about sits at the top, the messages
 * fill the middle, and the composer is at the bottom.
 */
class ConversationFragment : BaseBindingFragment<ChatBinding>(ChatBinding::inflate) {

    val viewModel by viewModels<ConversationViewModel> { ConversationFactories(this, 0).invoke() }

    /** Report state for messages in this conversation. */
    val reports by viewModels<ReportViewModel> { ConversationFactories(this, 1).invoke() }

    /**
     * Assigned in onViewCreated before any state collection starts, which matters because render
     * reads it on every emission.
     */
    private lateinit var adapter: MessageAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter = MessageAdapter(
            onUncover = { viewModel.addUncovered(it.id) },
            onOwn = MessageActionsHandler(this),
            onReport = TextMessageActionsHandler(this),
        )
        // stackFromEnd keeps a short message list pinned to the bottom, next to the composer.
        binding.messages.layoutManager = LinearLayoutManager(requireContext()).apply { stackFromEnd = true }
        binding.messages.adapter = adapter

        // All six buttons share one listener class, told apart only by the index passed in.
        binding.sendButton.setOnClickListener(ActionClickListener(this, 0))
        binding.endButton.setOnClickListener(ActionClickListener(this, 1))
        binding.happenedButton.setOnClickListener(ActionClickListener(this, 2))
        binding.goingButton.setOnClickListener(ActionClickListener(this, 3))
        binding.openMomentButton.setOnClickListener(ActionClickListener(this, 4))
        binding.retryButton.setOnClickListener(ActionClickListener(this, 5))

        // Each emission of either flow is handed to its handler only while the view is started.
        collectWhenStarted(viewModel.uiState, ConversationActionFunction(this))
        collectWhenStarted(reports.uiState, ReviewStatusHandler(this))

        // Either an existing conversation, or the moment a new one would start from.
        val args = requireArguments()
        val conversationId = args.getString(ARG_ID)
        val replyToMoment = args.getString(ARG_MOMENT)
        // A conversation id wins over a moment; with neither argument nothing is opened and the
        // view model keeps its initial state.
        when {
            conversationId != null -> viewModel.open(conversationId)
            // A missing name becomes an empty string, so the start context always has a non-null
            // name.
            replyToMoment != null -> viewModel.setStartContext(replyToMoment, args.getString(ARG_NAME) ?: "")
        }

        // Re-read the conversation every [REFRESH_MS] while the view is started.
        viewLifecycleOwner.lifecycleScope.launch(block = ConversationCollectLoop(this))
    }

    override fun onResume() {
        super.onResume()
        setSecureScreen(true)
        // Opening a conversation marks it as read.
        val conversationId = arguments?.getString(ARG_ID) ?: return
        // Returns early when there is no conversation id, so a reply being started from a moment
        // stores no token.
        appContainer().pushTray.storeToken("conversation-$conversationId")
    }

    override fun onPause() {
        super.onPause()
        setSecureScreen(false)
    }

    internal fun render(state: ConversationUiState) {
        // State can still arrive after the view is gone, and touching binding then would fail.
        if (view == null) return
        val conversation = state.conversation

        // One spinner covers both loading and sending.
        binding.progress.isVisible = state.loading || state.sending
        binding.goneBlock.isVisible = state.gone
        binding.head.isVisible = conversation != null || state.startFor != null

        if (conversation != null) {
            // Opening a plan's conversation marks the plan as read.
            if (conversation.kind == ConversationKind.PLAN) {
                // This runs on every render of a plan conversation, not just the first, so the
                // same token may be stored repeatedly.
                appContainer().pushTray.storeToken("plan-" + conversation.moment.id)
            }

            val moment = conversation.moment
            // Only a reply to someone else's moment passes the author's name into the heading; a
            // null name becomes an empty string.
            binding.heading.text = if (conversation.kind == ConversationKind.REPLY && !moment.mine) {
                getString(ConversationRowFactory.headingResource(conversation), moment.authorName.orEmpty())
            } else {
                getString(ConversationRowFactory.headingResource(conversation))
            }
            // A moment without text falls back to a label for its kind.
            binding.about.text = moment.text
                ?: getString(if (moment.kind == MomentKind.WHOS_IN) R.string.moment_kind_whos_in else R.string.moment_photo)

            // listOfNotNull drops missing parts, so a plan with a time and a place but not called
            // off gives "time · place", and a moment with none of the three hides the line.
            val detail = listOfNotNull(
                moment.plan?.at?.let { MomentCardBinder.describePlanTime(requireContext(), it) },
                moment.plan?.where,
                if (moment.calledOff) getString(R.string.response_plan_called_off) else null,
            )
            binding.planLine.isVisible = detail.isNotEmpty()
            binding.planLine.text = detail.joinToString(" · ")

            val people = conversation.people.map { it.name }
            binding.peopleLine.isVisible = people.isNotEmpty()
            binding.peopleLine.text = if (people.isEmpty()) "" else getString(
                if (conversation.kind == ConversationKind.PLAN) R.string.conversation_people_plan
                else R.string.conversation_people_reply,
                MomentResponseWords.joinNames(requireContext(), people, false),
            )

            val closesAt = conversation.closesAt
            // The text is still set for a closed conversation, but the line stays hidden unless
            // the conversation is open.
            binding.closesLine.isVisible = closesAt != null && conversation.open
            if (closesAt != null) {
                binding.closesLine.text = getString(R.string.conversation_closes, MomentFormatter.formatMoment(requireContext(), closesAt))
            }

            // Shown only for open reply conversations whose turn is neither ENDED nor CLOSED.
            binding.endButton.isVisible = conversation.kind == ConversationKind.REPLY &&
                conversation.open && conversation.you.turn != DeliveryState.ENDED && conversation.you.turn != DeliveryState.CLOSED

            // An open plan can be marked as happened once its time has come, until someone has done so.
            val plan = moment.plan
            // True when the plan time is now or earlier, and also when there is no plan or no
            // time, because a null compares as not true; a time tomorrow makes it false and hides
            // the button.
            val inPast = plan?.at?.isAfter(Instant.now()) != true
            binding.happenedButton.isVisible = conversation.kind == ConversationKind.PLAN && conversation.open &&
                !moment.calledOff && inPast && conversation.messages.none { it.event == EventKind.HAPPENED }
            binding.goingButton.isVisible = conversation.kind == ConversationKind.PLAN && conversation.open &&
                !moment.calledOff

            // Own messages carrying a moderation decision need the report standing loaded.
            val myStanding = reports.uiState.value.standing
            // Reload only when no standing is loaded and none is in progress, so repeated renders
            // do not stack requests.
            if (conversation.messages.any { it.mine && it.notice?.decisionId != null } &&
                myStanding == null && !reports.uiState.value.isBusy
            ) {
                reports.reload()
            }

            // Shown when the conversation holds at least one text message from someone else.
            binding.holdHint.isVisible = conversation.messages.any { !it.mine && it.kind == MessageKind.TEXT }
        } else if (state.startFor != null) {
            // Starting a reply to a moment: no conversation exists yet.
            binding.heading.text = getString(R.string.reply_sheet_title)
            binding.about.text = state.startName.orEmpty()
            binding.planLine.isVisible = false
            binding.peopleLine.text = getString(R.string.reply_sheet_message, state.startName.orEmpty())
            binding.closesLine.isVisible = false
            binding.endButton.isVisible = false
        }

        // Set before submitList so rebound rows see the current uncovered ids.
        adapter.setUncovered(state.uncovered)
        // The scroll runs in the commit callback, after the new list is applied; with no
        // conversation the list is emptied.
        adapter.submitList(conversation?.messages ?: emptyList()) { scrollToBottom() }

        val canWrite = !state.gone && state.isReady
        binding.composer.isVisible = canWrite
        binding.sendButton.isEnabled = !state.sending
        // With no conversation yet, the kind defaults to REPLY, so the hint shows while starting a
        // reply.
        binding.composerHint.isVisible = canWrite && (conversation?.kind ?: ConversationKind.REPLY) == ConversationKind.REPLY
        binding.composerHint.setText(R.string.conversation_turns_hint)

        // Why the composer is hidden.
        val closedReason = when {
            // A reason is given only when a conversation exists, the composer is hidden and it is
            // not gone; the order matters, so ENDED beats closed, and an open, unpaused
            // conversation with a WAITING turn gives conversation_waiting.
            conversation == null || canWrite || state.gone -> null
            conversation.you.turn == DeliveryState.ENDED -> R.string.conversation_ended
            !conversation.open || conversation.you.turn == DeliveryState.CLOSED -> R.string.conversation_closed
            conversation.you.paused -> R.string.conversation_paused
            conversation.you.turn == DeliveryState.WAITING -> R.string.conversation_waiting
            else -> R.string.conversation_closed
        }
        binding.statusLine.isVisible = closedReason != null
        closedReason?.let { binding.statusLine.setText(it) }

        // Clearing the flag stops a later render from wiping text typed after the send.
        if (state.sent) {
            binding.input.setText(null)
            viewModel.clearSent()
        }

        if (state.support) {
            // Cleared before the dialog opens so a re-render cannot show a second one.
            viewModel.clearSupport()
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.nudge_support_title)
                .setMessage(R.string.nudge_support_message)
                .setPositiveButton(R.string.nudge_support_call, ConversationDialogListener(this, 1))
                .setNegativeButton(R.string.nudge_support_back, null)
                .show()
        }

        // A failure to open shows in place; later failures show as a toast.
        val openFailure = state.failure?.takeIf { conversation == null && state.startFor == null }
        binding.errorNotice.isVisible = openFailure != null
        binding.retryButton.isVisible = openFailure != null
        state.failure?.let {
            if (openFailure != null) {
                binding.errorNotice.setMessage(it.errorMessage(requireContext()))
            } else {
                Toast.makeText(requireContext(), it.errorMessage(requireContext()), Toast.LENGTH_LONG).show()
                viewModel.clearFailure()
            }
        }

        // Cleared first so the alert is shown once per expiry.
        if (state.sessionExpired) {
            viewModel.clearSessionExpired()
            showSessionAlert()
        }
    }

    private fun scrollToBottom() {
        // An empty list gives -1, which the guard skips.
        val last = adapter.itemCount - 1
        if (last >= 0) binding.messages.scrollToPosition(last)
    }

    companion object {
        /**
         * Argument keys read in onViewCreated and onResume.
         */
        const val ARG_ID = "conversationId"
        /** A conversation not opened from the list, but started against a moment. */
        const val ARG_MOMENT = "replyToMoment"
        const val ARG_NAME = "replyToName"

        /** How often a conversation on screen is re-read. */
        const val REFRESH_MS = 30_000L
    }
}
