/*
 * Binds conversation messages to item_message rows. A system event becomes a single line of event
 * text and time. Any other message becomes a bubble aligned by sender, with an optional cover,
 * time and notice. ListAdapter diffs submitted lists through MessageDiffCallback. The uncovered id
 * set, replaced through setUncovered, decides which collapsed messages show their text. The
 * companion exposes the three private callbacks as static functions taking an adapter and a
 * message.
 */
package com.calvara.app.feature.replies.ui

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ChatMessageBinding
import app.chat.EventKind
import app.chat.Message
import app.chat.MessageKind
import com.calvara.app.R
import com.calvara.app.feature.moments.ui.MomentCardBinder

internal class MessageViewHolder(val binding: ChatMessageBinding) : RecyclerView.ViewHolder(binding.root)

internal class MessageAdapter(
    private val onUncover: (Message) -> Unit,
    private val onOwn: (Message) -> Unit,
    private val onReport: (Message) -> Unit,
) : ListAdapter<Message, MessageViewHolder>(MessageDiffCallback) {

    /** Message ids the reader has chosen to see anyway. */
    private var uncovered: Set<String> = emptySet()

    fun setUncovered(value: Set<String>) {
        // An equal set skips rebinding; otherwise every row is rebound, since any collapsed row
        // may have gained or lost its cover.
        if (value != uncovered) {
            uncovered = value
            notifyItemRangeChanged(0, itemCount)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_message, parent, false)
        return MessageViewHolder(ChatMessageBinding.bind(view))
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        val binding = holder.binding
        val message = getItem(position)
        val context = binding.root.context

        // Without a timestamp sentAt stays null, and the time drops out of the line, its
        // visibility and the spoken description.
        val sentAt = message.at?.let { MomentFormatter.formatMoment(context, it) }
        val writer = message.by?.name ?: context.getString(R.string.conversation_someone)

        if (message.kind == MessageKind.SYSTEM) {
            // A system line: an event, not a message.
            binding.systemLine.isVisible = true
            binding.textBlock.isVisible = false
            val event = message.event
            // Each event string takes the writer's name as its argument; called off has no
            // separate wording for you. Without its event, the line shows only the time.
            val line = if (event == null) null else context.getString(
                when (event) {
                    EventKind.IN -> if (message.mine) {
                        R.string.conversation_event_in_you
                    } else {
                        R.string.conversation_event_in
                    }

                    EventKind.LEFT -> if (message.mine) {
                        R.string.conversation_event_left_you
                    } else {
                        R.string.conversation_event_left
                    }

                    EventKind.CALLED_OFF -> R.string.conversation_event_called_off
                    EventKind.HAPPENED -> if (message.mine) {
                        R.string.conversation_event_happened_you
                    } else {
                        R.string.conversation_event_happened
                    }

                    EventKind.ENDED -> if (message.mine) {
                        R.string.conversation_event_ended_you
                    } else {
                        R.string.conversation_event_ended
                    }
                },
                writer,
            )
            // Null parts are dropped: an event with no time shows just its text, and a line with
            // neither is empty.
            binding.systemLine.text = listOfNotNull(line, sentAt).joinToString(" · ")
            binding.root.contentDescription = binding.systemLine.text
            // Rows are recycled, so a system line must clear the listeners and clickable flags a
            // previous message may have left.
            binding.root.setOnClickListener(null)
            binding.root.isClickable = false
            binding.root.setOnLongClickListener(null)
            binding.root.isLongClickable = false
            return
        }
        binding.systemLine.isVisible = false
        binding.textBlock.isVisible = true

        val mine = message.mine
        // The frame carries the writer's name; your own bubbles do not repeat it.
        val frameGravity = if (mine) Gravity.END else Gravity.START
        (binding.textBlock.layoutParams as LinearLayout.LayoutParams).gravity = frameGravity
        // Both the block's layout gravity and its inner gravity follow the sender, so your
        // messages sit at the end and others' at the start.
        binding.textBlock.gravity = frameGravity
        binding.writer.isVisible = !mine
        binding.writer.text = writer

        // A collapsed message stays covered until its id is in uncovered; a collapsed message with
        // id a shows its text once setUncovered receives a set containing a. Because the spoken
        // description reads the bubble text, a covered message is spoken as the cover string.
        val hidden = message.collapsed && message.id !in uncovered
        binding.bubble.setBackgroundResource(
            if (mine) R.drawable.bg_message_mine else R.drawable.bg_message_theirs,
        )
        binding.bubble.text = if (hidden) {
            context.getString(R.string.conversation_cover)
        } else {
            message.text
        }

        binding.time.isVisible = sentAt != null
        binding.time.text = sentAt.orEmpty()

        // A notice attached to the message shows as a line under it.
        val notice = message.notice
        // When there is no notice or describeNotice gives null, the notice view is hidden and
        // setMessage is not called.
        val noticeLine = notice?.let { MomentCardBinder.describeNotice(context, it) }
        binding.notice.isVisible = noticeLine != null
        noticeLine?.let(binding.notice::setMessage)

        // One sentence for the whole line, so it reads as one thing spoken.
        binding.root.contentDescription = context.getString(
            R.string.conversation_message_spoken,
            if (mine) context.getString(R.string.conversation_you) else writer,
            listOfNotNull(binding.bubble.text.toString(), sentAt, noticeLine).joinToString(". "),
        )

        // The router gets 0 for a covered message and 1 for your own message with a notice. A
        // covered message takes the 0 branch even when it is your own with a notice.
        when {
            // A covered message is revealed on tap.
            hidden -> binding.root.setOnClickListener(RepliesClickRouter(this, message, 0))
            // Your own message with a notice opens through onOwn.
            mine && notice != null -> binding.root.setOnClickListener(RepliesClickRouter(this, message, 1))
            else -> binding.root.setOnClickListener(null)
        }
        // Set explicitly because passing a null listener does not reset clickable on a recycled
        // view.
        binding.root.isClickable = hidden || (mine && notice != null)

        // Only others' messages can be reported, by a long press.
        if (!mine) {
            // Setting a non-null long-click listener also makes the row long-clickable, so only
            // the other branch has to reset the flag.
            binding.root.setOnLongClickListener(RepliesLongClickListener(this, message))
        } else {
            binding.root.setOnLongClickListener(null)
            binding.root.isLongClickable = false
        }
    }

    companion object {
        /**
         * Static entry points that invoke the adapter's private callbacks for the given message.
         */
        @JvmStatic
        fun uncoverMessage(adapter: MessageAdapter, message: Message) = adapter.onUncover(message)

        @JvmStatic
        fun ownMessage(adapter: MessageAdapter, message: Message) = adapter.onOwn(message)

        @JvmStatic
        fun reportMessage(adapter: MessageAdapter, message: Message) = adapter.onReport(message)
    }

    private object MessageDiffCallback : DiffUtil.ItemCallback<Message>() {
        /**
         * Rows match by id, and a matched row is rebound when equals finds any difference between
         * the old and new message.
         */
        override fun areItemsTheSame(oldItem: Message, newItem: Message): Boolean = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: Message, newItem: Message): Boolean = oldItem == newItem
    }
}
