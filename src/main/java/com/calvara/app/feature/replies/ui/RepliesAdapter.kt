/*
 * Turns submitted ReplyListItem lists into RecyclerView rows. getItemViewType maps each item to a
 * view-type constant, onCreateViewHolder builds the matching holder, and onBindViewHolder fills
 * it: reply lines go through bindLine, and loading, empty and end rows go through bindPlaceholder.
 * ListAdapter compares each new list with ItemDiffCallback before rows are rebound. A bound reply
 * line gets a RepliesClickRouter holding this adapter and the reply, and the companion's
 * dispatchOpen hands a reply to the onOpen callback given at construction.
 */
package com.calvara.app.feature.replies.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import com.calvara.app.R
import com.calvara.app.core.ui.components.AvatarView
import com.calvara.app.feature.moments.ui.MomentPhotoSources
import com.calvara.app.feature.moments.ui.MomentResponseWords
import com.calvara.app.feature.moments.ui.ResponseWords
import app.ui.binding.ContentCardBinding
import app.ui.binding.MomentSectionBinding
import app.ui.binding.TodayMessageBinding
import app.moments.MomentKind
import app.chat.DeliveryState
import app.chat.ReplyItem
import app.chat.ConversationTag

/**
 * Renders the replies in three sorts of row: a reply line, a section title and a message row.
 */
class RepliesAdapter(
    private val images: MomentPhotoSources,
    private val onOpen: (ReplyItem) -> Unit,
) : ListAdapter<ReplyListItem, RecyclerView.ViewHolder>(ItemDiffCallback) {

    /**
     * Line and Section get their own types, and every other item, such as Loading, Empty or End,
     * shares MESSAGE, which is why onCreateViewHolder's else branch builds the placeholder holder.
     */
    override fun getItemViewType(position: Int): Int =
        when (getItem(position)) {
            is ReplyListItem.Line -> LINE
            is ReplyListItem.Section -> SECTION
            else -> MESSAGE
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            LINE -> {
                // The reply line is bound by hand; the first missing view is named in the error.
                val view = inflater.inflate(R.layout.item_reply_line, parent, false)
                // id always holds the view currently being looked up, so when a lookup returns
                // null the throw below names that view; for example, a missing avatar leaves id at
                // R.id.avatar.
                var id = R.id.about
                val about = ViewBindings.findChildViewById<TextView>(view, id)
                if (about != null) {
                    id = R.id.avatar
                    val avatar = ViewBindings.findChildViewById<AvatarView>(view, id)
                    if (avatar != null) {
                        id = R.id.content
                        val content = ViewBindings.findChildViewById<LinearLayout>(view, id)
                        if (content != null) {
                            id = R.id.meta
                            val meta = ViewBindings.findChildViewById<TextView>(view, id)
                            if (meta != null) {
                                id = R.id.newTag
                                val newTag = ViewBindings.findChildViewById<TextView>(view, id)
                                if (newTag != null) {
                                    id = R.id.title
                                    val title = ViewBindings.findChildViewById<TextView>(view, id)
                                    if (title != null) {
                                        // The root is cast to MaterialCardView, so a layout with a
                                        // different root type would throw ClassCastException here.
                                        return ReplyLineViewHolder(
                                            ContentCardBinding(
                                                view as MaterialCardView,
                                                about,
                                                avatar,
                                                content,
                                                meta,
                                                newTag,
                                                title,
                                            ),
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when one of the lookups above returned null, since every found view
                // leads to the return.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }
            SECTION -> SectionViewHolder(MomentSectionBinding.inflate(inflater, parent, false))
            else -> PlaceholderViewHolder(TodayMessageBinding.inflate(inflater, parent, false))
        }
    }

    /**
     * The holder casts rely on getItemViewType having picked the holder class for this same item,
     * so the two when blocks must stay in step.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is ReplyListItem.Line -> bindLine(holder as ReplyLineViewHolder, item)
            is ReplyListItem.Section -> (holder as SectionViewHolder).binding.sectionTitle.setText(item.title)
            // One message view is reused for the three quiet rows, which differ
            // only in what they say.
            ReplyListItem.Loading -> bindPlaceholder(holder, loading = true, R.string.today_loading, message = null)
            ReplyListItem.Empty -> bindPlaceholder(
                holder,
                loading = false,
                R.string.replies_empty_title,
                R.string.replies_empty_message,
            )
            ReplyListItem.End -> bindPlaceholder(
                holder,
                loading = false,
                R.string.replies_end_title,
                R.string.replies_end_message,
            )
        }
    }

    /**
     * Fills a reply row. The row's texts are also joined into one content description.
     */
    private fun bindLine(holder: ReplyLineViewHolder, item: ReplyListItem.Line) {
        val binding = holder.binding
        val reply = item.item
        val context = binding.root.context

        // Only the first preview person feeds the avatar; with an empty previewPeople this is
        // null.
        val person = reply.previewPeople.firstOrNull()

        /**
         * A photo is only asked for when the first person has both a profile id and a photo.
         */
        val photoUrl = person?.let { tracked ->
            tracked.profileId?.let { profileId ->
                tracked.photo?.let { photo -> images.personPhotoUrl(profileId, photo) }
            }
        }

        /**
         * Without a person the avatar falls back to the moment's author.
         */
        val subjectName = person?.name ?: reply.moment.authorName.orEmpty()
        binding.avatar.loadAvatar(subjectName, subjectName, photoUrl, images.loader)

        /**
         * The title wording depends on the kind of reply and on who is named in it.
         */
        val names = reply.previewPeople.map { it.name }
        // Every ConversationTag case is listed with no else, so a new tag needs a branch here.
        // ASKS, SAY_MORE and SAME pass a new copy of the names and a one/many string pair to
        // ConversationRowFactory.responseWords, and the other tags build ResponseWords directly.
        val words = when (reply.kind) {
            ConversationTag.ASKS -> ConversationRowFactory.responseWords(
                ArrayList(names),
                reply,
                R.string.response_author_asking_one,
                R.string.response_author_asking_many,
            )
            ConversationTag.SAY_MORE -> ConversationRowFactory.responseWords(
                ArrayList(names),
                reply,
                R.string.response_author_say_more_one,
                R.string.response_author_say_more_many,
            )
            ConversationTag.SAME -> ConversationRowFactory.responseWords(
                ArrayList(names),
                reply,
                R.string.response_author_same_one,
                R.string.response_author_same_many,
            )
            // YOUR_TURN and REPLY name the first preview person, then fall back to the moment
            // author, then to an empty string when the author name is null.
            ConversationTag.YOUR_TURN -> ResponseWords(
                R.string.replies_line_your_turn, arg = names.firstOrNull() ?: reply.moment.authorName.orEmpty(),
            )
            ConversationTag.MORE -> ResponseWords(R.string.replies_line_more, arg = reply.moment.authorName.orEmpty())
            // PLAN uses an unnamed wording when moment.mine is true and names the author
            // otherwise.
            ConversationTag.PLAN -> if (reply.moment.mine) {
                ResponseWords(R.string.replies_line_plan_mine)
            } else {
                ResponseWords(R.string.replies_line_plan, arg = reply.moment.authorName.orEmpty())
            }
            ConversationTag.WAITING -> ResponseWords(R.string.response_plan_waiting, arg = reply.moment.authorName.orEmpty())
            // NOT_IN, CLOSED and CALLED_OFF carry no argument.
            ConversationTag.NOT_IN -> ResponseWords(R.string.response_plan_removed)
            ConversationTag.CLOSED -> ResponseWords(R.string.response_plan_closed)
            ConversationTag.CALLED_OFF -> ResponseWords(R.string.response_plan_called_off)
            ConversationTag.REPLY -> ResponseWords(
                R.string.replies_line_reply, arg = names.firstOrNull() ?: reply.moment.authorName.orEmpty(),
            )
        }
        binding.title.text = MomentResponseWords.formatWords(context, words)

        /** Without a comment the line names the moment's kind. */
        binding.about.text = reply.moment.text ?: context.getString(
            if (reply.moment.kind == MomentKind.WHOS_IN) {
                // This choice applies only when moment.text is null: WHOS_IN moments show their
                // kind, and every other kind shows the photo label.
                R.string.moment_kind_whos_in
            } else {
                R.string.moment_photo
            },
        )

        /**
         * The meta line joins whose turn it is with the reply's time; it is hidden when both are missing.
         */
        val deliveryWord = when (reply.turn) {
            // Any other turn value gives no word, so the meta line then holds only the time, if
            // any.
            DeliveryState.YOURS -> context.getString(R.string.replies_turn_yours)
            DeliveryState.WAITING -> context.getString(R.string.replies_turn_waiting)
            DeliveryState.CLOSED -> context.getString(R.string.replies_turn_closed)
            DeliveryState.ENDED -> context.getString(R.string.replies_turn_ended)
            else -> null
        }
        // Example: turn YOURS with a time gives two parts joined as "<yours word> · <time>", while
        // no turn word and no time give an empty list.
        val meta = listOfNotNull(
            deliveryWord,
            reply.at?.let { at -> MomentFormatter.formatMoment(context, at) },
        )
        // The visibility is set on every bind because rows are recycled. An empty list still sets
        // the text, to an empty string.
        binding.meta.isVisible = meta.isNotEmpty()
        binding.meta.text = meta.joinToString(" · ")

        // Set on every bind, so a recycled row does not keep the tag from a previous reply.
        binding.newTag.isVisible = reply.fresh

        // The title and about texts are read back from the views just filled, so the description
        // matches what is displayed. Meta is added only when it is visible, and the new label only
        // for fresh replies.
        val spoken = listOfNotNull(
            binding.title.text.toString(),
            binding.about.text.toString(),
            if (meta.isNotEmpty()) binding.meta.text.toString() else null,
            if (reply.fresh) context.getString(R.string.replies_new) else null,
        )
        // For example, a title, an about text, a visible meta and a reply that is not fresh give
        // "title. about. meta".
        binding.content.contentDescription = spoken.joinToString(". ")

        // A new listener is set on each bind, replacing the one left from the reply the recycled
        // row showed before.
        binding.content.setOnClickListener(RepliesClickRouter(this, reply, 2))
    }

    /** Shows the loading, empty or end row in the shared message view. */
    private fun bindPlaceholder(
        holder: RecyclerView.ViewHolder,
        loading: Boolean,
        title: Int,
        @StringRes message: Int?,
    ) {
        // The cast holds because Loading, Empty and End all map to MESSAGE, whose holder is
        // PlaceholderViewHolder.
        val binding = (holder as PlaceholderViewHolder).binding
        // Progress and icon never show together: loading shows only the progress, and the other
        // rows show only the icon.
        binding.progress.isVisible = loading
        binding.icon.isVisible = !loading
        binding.title.setText(title)
        // Loading passes a null message, so its message view is hidden; Empty and End show theirs.
        binding.message.isVisible = message != null
        if (message != null) binding.message.setText(message)
    }

    /**
     * Each holder only keeps its binding, so binding reaches the views without further lookups.
     */
    private class SectionViewHolder(val binding: MomentSectionBinding) : RecyclerView.ViewHolder(binding.root)

    private class PlaceholderViewHolder(val binding: TodayMessageBinding) : RecyclerView.ViewHolder(binding.root)

    private class ReplyLineViewHolder(val binding: ContentCardBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        @JvmStatic
        fun dispatchOpen(adapter: RepliesAdapter, item: ReplyItem) = adapter.onOpen(item)

        /**
         * These values are returned by getItemViewType and matched in onCreateViewHolder.
         */
        const val LINE = 0
        const val SECTION = 1
        const val MESSAGE = 2
    }

    private object ItemDiffCallback : DiffUtil.ItemCallback<ReplyListItem>() {
        /**
         * Identity is full equality, so an item that differs in any field its equals compares is
         * handled as a removal and an insertion rather than an update.
         */
        override fun areItemsTheSame(oldItem: ReplyListItem, newItem: ReplyListItem): Boolean = oldItem == newItem

        /** Lines match by kind, moment and conversation, sections by title, other rows by class. */
        override fun areContentsTheSame(oldItem: ReplyListItem, newItem: ReplyListItem): Boolean =
            if (oldItem is ReplyListItem.Line && newItem is ReplyListItem.Line) {
                // Only kind, moment id and conversation are compared here; the reply's other
                // fields do not enter this check.
                oldItem.item.kind == newItem.item.kind && oldItem.item.moment.id == newItem.item.moment.id &&
                    oldItem.item.conversation == newItem.item.conversation
            } else if (oldItem is ReplyListItem.Section && newItem is ReplyListItem.Section) {
                oldItem.title == newItem.title
            } else {
                // Loading, Empty and End compare by class alone, so two Loading rows always count
                // as unchanged.
                oldItem::class == newItem::class
            }
    }
}
