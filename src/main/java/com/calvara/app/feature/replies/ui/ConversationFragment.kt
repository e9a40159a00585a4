package com.calvara.app.feature.replies.ui

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.moments.MomentKind
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.calvara.app.R
import com.calvara.app.appContainer
import com.calvara.app.core.ui.BaseBindingFragment
import com.calvara.app.core.ui.collectWhenStarted
import com.calvara.app.core.ui.errorMessage
import com.calvara.app.core.ui.showError
import com.calvara.app.core.ui.showSessionAlert
import com.calvara.app.databinding.FragmentConversationBinding
import com.calvara.app.feature.moments.ui.MomentCardBinder
import com.calvara.app.feature.moments.ui.MomentResponseWords
import com.calvara.app.feature.moments.ui.setSecureScreen
import com.calvara.app.feature.replies.domain.ConversationEvent
import app.chat.ConversationKind
import app.chat.DeliveryState
import app.chat.Message
import app.chat.MessageKind
import com.calvara.app.feature.social.ui.ReportUiState
import com.calvara.app.feature.social.ui.ReportViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.time.Instant

/**
 * One private conversation: the moment it is about sits at the top, the messages
 * fill the middle, and the composer is at the bottom.
 */
class ConversationFragment : BaseBindingFragment<FragmentConversationBinding>(FragmentConversationBinding::inflate) {

    private val viewModel by viewModels<ConversationViewModel> { appContainer.conversationViewModelFactory }

    /** Report state for messages in this conversation. */
    private val reports by viewModels<ReportViewModel> { appContainer.replies.reportViewModelFactory }

    private lateinit var adapter: MessageAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter = MessageAdapter(
            nowMillis = { System.currentTimeMillis() },
            onOpenMoment = this::ownMessage,
            onReport = this::reportMessage,
        )
        // New messages stay anchored to the bottom, the way a chat reads.
        binding.messages.layoutManager = LinearLayoutManager(requireContext()).apply { stackFromEnd = true }
        binding.messages.adapter = adapter

        binding.sendButton.setOnClickListener { viewModel.send(binding.input.text?.toString().orEmpty()) }
        binding.endButton.setOnClickListener { confirmEnd() }
        binding.happenedButton.setOnClickListener { viewModel.markHappened() }
        binding.goingButton.setOnClickListener { viewModel.markGoing() }
        binding.openMomentButton.setOnClickListener { openMoment() }
        binding.retryButton.setOnClickListener { viewModel.reload() }

        collectWhenStarted(viewModel.uiState, ::render)
        collectWhenStarted(reports.uiState, ::renderReports)

        // Either an existing conversation, or the moment a new one would start from.
        val args = requireArguments()
        val conversationId = args.getString(ARG_ID)
        val replyToMoment = args.getString(ARG_MOMENT)
        when {
            conversationId != null -> viewModel.open(conversationId)
            // A missing name becomes an empty string.
            replyToMoment != null -> viewModel.setStartContext(replyToMoment, args.getString(ARG_NAME) ?: "")
        }

        // Re-read the conversation every [REFRESH_MS] while the view is alive.
        viewLifecycleOwner.lifecycleScope.launch {
            // This loop ends only when the view's lifecycle scope is cancelled, which happens when
            // the view is destroyed.
            while (true) {
                delay(REFRESH_MS)
                viewModel.refresh()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The secure flag is set only between resume and pause, so it does not stay on for the
        // next screen.
        setSecureScreen(true)
        // Opening a conversation marks it as read.
        val conversationId = arguments?.getString(ARG_ID) ?: return
        appContainer.feedRepository.markRead("conversation-$conversationId")
    }

    override fun onPause() {
        super.onPause()
        setSecureScreen(false)
    }

    private fun render(state: ConversationUiState) {
        // Binding is only usable while the view exists, so state arriving without a view is
        // ignored.
        if (view == null) return
        val conversation = state.conversation

        binding.progress.isVisible = state.isLoading || state.isSending
        binding.goneBlock.isVisible = state.isGone
        binding.head.isVisible = conversation != null || state.startFor != null

        if (conversation != null) {
            // Opening a plan's conversation marks the plan as read.
            if (conversation.kind == ConversationKind.PLAN) {
                // The read key for a plan is built from the moment id, not the conversation id.
                appContainer.feedRepository.markRead("plan-" + conversation.moment.id)
            }

            val moment = conversation.moment
            // Only a reply to someone else's moment names its author in the heading. Every other
            // heading takes no argument.
            binding.heading.text = if (conversation.kind == ConversationKind.REPLY && !moment.isMine) {
                getString(ConversationRowFactory.headingResource(conversation), moment.authorName.orEmpty())
            } else {
                getString(ConversationRowFactory.headingResource(conversation))
            }
            binding.about.text = moment.text
                ?: getString(if (moment.kind == MomentKind.WHOS_IN) R.string.moment_kind_whos_in else R.string.moment_photo)

            // Missing parts are dropped. A time and a place join as "time · place", and with
            // nothing left the line is hidden.
            val detail = listOfNotNull(
                moment.plan?.at?.let { MomentCardBinder.describePlanTime(requireContext(), it) },
                moment.plan?.where,
                if (moment.isCalledOff) getString(R.string.response_plan_called_off) else null,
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
            // The closing time is shown only while the conversation is open, but its text is set
            // whenever a time exists.
            binding.closesLine.isVisible = closesAt != null && conversation.isOpen
            if (closesAt != null) {
                binding.closesLine.text = getString(R.string.conversation_closes, MomentFormatter.formatMoment(requireContext(), closesAt))
            }

            // Only reply conversations can be ended, and only while open and while your side is
            // neither ended nor closed.
            binding.endButton.isVisible = conversation.kind == ConversationKind.REPLY &&
                conversation.isOpen && conversation.you.state != DeliveryState.ENDED && conversation.you.state != DeliveryState.CLOSED

            // An open plan can be marked as happened once its time has come, until someone has done so.
            val plan = moment.plan
            // A plan with no time, or with no plan at all, counts as past. For a plan set for
            // tomorrow this is false and the happened button stays hidden.
            val inPast = plan?.at?.isAfter(Instant.now()) != true
            binding.happenedButton.isVisible = conversation.kind == ConversationKind.PLAN && conversation.isOpen &&
                !moment.isCalledOff && inPast && conversation.messages.none { it.event == ConversationEvent.HAPPENED }
            binding.goingButton.isVisible = conversation.kind == ConversationKind.PLAN && conversation.isOpen &&
                !moment.isCalledOff

            // Own messages carrying a moderation decision need the report standing loaded.
            val myStanding = reports.uiState.value.standing
            // Render runs on every state change, so the load starts only when no standing is
            // loaded yet and no report request is already in flight.
            if (conversation.messages.any { it.isMine && it.notice?.decisionId != null } &&
                myStanding == null && !reports.uiState.value.isBusy
            ) {
                reports.load()
            }

            binding.holdHint.isVisible = conversation.messages.any { !it.isMine && it.kind == MessageKind.TEXT }
        } else if (state.startFor != null) {
            // Starting a reply to a moment: no conversation exists yet.
            binding.heading.text = getString(R.string.reply_sheet_title)
            binding.about.text = state.startName.orEmpty()
            binding.planLine.isVisible = false
            binding.peopleLine.text = getString(R.string.reply_sheet_message, state.startName.orEmpty())
            binding.closesLine.isVisible = false
            binding.endButton.isVisible = false
        }

        adapter.setUncovered(state.uncovered)
        // Scrolling happens in the commit callback, so the list is already updated and its last
        // position is real.
        adapter.submitList(conversation?.messages ?: emptyList()) { scrollToBottom() }

        val canWrite = !state.isGone && state.isReady
        binding.composer.isVisible = canWrite
        binding.sendButton.isEnabled = !state.isSending
        // With no conversation yet, the kind counts as a reply, so the turns hint also shows while
        // starting a reply.
        binding.composerHint.isVisible = canWrite && (conversation?.kind ?: ConversationKind.REPLY) == ConversationKind.REPLY
        binding.composerHint.setText(R.string.conversation_turns_hint)

        // Why the composer is hidden.
        val closedReason = when {
            // The first matching case wins, so an ended conversation reads as ended even when it
            // is also closed. No reason is shown while writing is allowed, while the gone block
            // already explains it, or before a conversation exists.
            conversation == null || canWrite || state.isGone -> null
            conversation.you.state == DeliveryState.ENDED -> R.string.conversation_ended
            !conversation.isOpen || conversation.you.state == DeliveryState.CLOSED -> R.string.conversation_closed
            conversation.you.isPaused -> R.string.conversation_paused
            conversation.you.state == DeliveryState.WAITING -> R.string.conversation_waiting
            else -> R.string.conversation_closed
        }
        binding.statusLine.isVisible = closedReason != null
        closedReason?.let { binding.statusLine.setText(it) }

        // Clearing the sent flag right after emptying the input keeps later renders from wiping
        // text typed since.
        if (state.isSent) {
            binding.input.setText(null)
            viewModel.clearSent()
        }

        if (state.isSupport) {
            viewModel.clearUncovered()
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.nudge_support_title)
                .setMessage(R.string.nudge_support_message)
                .setPositiveButton(R.string.nudge_support_call) { _, _ -> startActivity(ComposeSosActivity.launchIntent(requireContext())) }
                .setNegativeButton(R.string.nudge_support_back, null)
                .show()
        }

        // A failure to open shows in place; later failures show as a toast.
        val openFailure = state.failure?.takeIf { conversation == null && state.startFor == null }
        binding.errorNotice.isVisible = openFailure != null
        binding.retryButton.isVisible = openFailure != null
        state.failure?.let {
            // An opening failure stays on screen until retry. Any other failure is cleared right
            // after its toast, so the next render does not show it again.
            if (openFailure != null) {
                binding.errorNotice.setMessage(errorMessage(it, requireContext()))
            } else {
                Toast.makeText(requireContext(), errorMessage(it, requireContext()), Toast.LENGTH_LONG).show()
                viewModel.clearFailure()
            }
        }

        if (state.isSessionExpired) {
            viewModel.clearSupport()
            showSessionAlert()
        }
    }

    private fun confirmEnd() {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.conversation_end_confirm_title)
            .setMessage(R.string.conversation_end_confirm_message)
            .setPositiveButton(R.string.conversation_end_confirm_button) { _, _ -> viewModel.endConversation() }
            .setNegativeButton(R.string.app_cancel, null)
            .show()
    }

    private fun scrollToBottom() {
        // An empty list gives -1, so there is nothing to scroll to.
        val last = adapter.itemCount - 1
        if (last >= 0) binding.messages.scrollToPosition(last)
    }

    private fun ownMessage(message: Message) {
        // Messages without a linked moment do nothing when tapped. A response opens its parent's
        // conversation, and a who's-in moment has no screen to open.
        val source = message.openMoment ?: return
        when (source.kind) {
            MomentKind.RESPONSE -> source.parentId?.let {
                findNavController().navigate(R.id.conversationFragment, bundleOf(ARG_ID to it))
            }
            MomentKind.PLAN -> findNavController().navigate(
                R.id.placeFragment,
                bundleOf(PlaceFragment.ARG_MOMENT to source.id),
            )
            MomentKind.MOMENT -> findNavController().navigate(
                R.id.momentDetailFragment,
                bundleOf(MomentDetailFragment.ARG_MOMENT to source.id),
            )
            MomentKind.WHOS_IN -> Unit
        }
    }

    private fun openMoment() {
        val args = requireArguments()
        // The loaded conversation's moment comes first, then the argument. With neither, nothing
        // opens.
        val momentId = viewModel.uiState.value.conversation?.moment?.id ?: args.getString(ARG_MOMENT) ?: return
        findNavController().navigate(R.id.placeFragment, bundleOf(RepliesFragment.ARG_MOMENT to momentId))
    }

    /** Reports a message: signed-in users get the report sheet, others confirm first. */
    private fun reportMessage(message: Message) {
        val source = message.openMoment ?: return
        val replyToMoment = origin(message)
        val session = appContainer.authSession.get()

        // Only signed-in, non-anonymous users get the report sheet directly.
        if (session is Session.Authenticated && !session.isAnonymous) {
            ReportSheetFragment
                .newInstance(targetMomentId = message.id, targetMomentText = quote(message))
                .show(childFragmentManager, "report")
            return
        }

        // A report already pending for this message is refused rather than drafted a second time.
        if (reports.uiState.value.isPending(message.id)) {
            requireContext().showError(AppException(ErrorKind.CONFLICT))
            return
        }

        MaterialAlertDialogBuilder(requireContext())
            .setMessage(R.string.report_anon_confirm_message)
            .setCancelable(false)
            .setPositiveButton(R.string.app_cancel) { dialog, _ ->
                dialog.dismiss()
                findNavController().navigate(R.id.signInFragment, bundleOf(AuthFragment.ARG_REPLY_TO_MOMENT to replyToMoment))
            }
            .setNegativeButton(R.string.report_anon_confirm_button) { dialog, _ ->
                dialog.dismiss()
                reports.createDraft(message.id, quote(message), source.kind, ReportReason.OTHER, "")
            }
            .show()
    }

    private fun renderReports(state: ReportUiState) {
        // Each one-shot flag is cleared before it is acted on, so a repeated emission does not
        // navigate or open a dialog twice.
        if (state.draftCreated) {
            reports.clearDraft()
            findNavController().navigate(
                R.id.reportDraftFragment,
                bundleOf(ReportDraftFragment.ARG_MOMENT to state.pendingTargetId),
            )
        }
        if (state.isForbidden) {
            reports.clearForbidden()
            showSessionAlert()
        }
        if (state.recorded) {
            reports.clearRecorded()
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.report_recorded_title)
                .setMessage(R.string.report_recorded_message)
                .setPositiveButton(R.string.app_done, null)
                .show()
        }
        state.error?.let { requireContext().showError(it) }
    }

    /** The moment a message belongs to, falling back to the one this screen was started for. */
    private fun origin(message: Message): String =
        message.openMoment?.parentId
            ?: message.openMoment?.id
            ?: requireArguments().getString(ARG_MOMENT).orEmpty()

    /** The text of a message as shown to a moderator. */
    private fun quote(message: Message): String =
        message.text ?: message.notice?.text.orEmpty()

    companion object {
        const val ARG_ID = "conversationId"
        /** A conversation not opened from the list, but started against a moment. */
        const val ARG_MOMENT = "replyToMoment"
        const val ARG_NAME = "replyToName"

        /** How often a conversation on screen is re-read. */
        const val REFRESH_MS = 30_000L
    }
}
