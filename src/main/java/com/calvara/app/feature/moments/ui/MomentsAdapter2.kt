/*
 * Feeds a RecyclerView with one mixed list of moment cards, daily questions and status rows
 * (loading, empty, end). getItemViewType sorts each item into one of three view types,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the holder back to
 * that type before filling it. Card and question taps are wired through MultiClickListener with
 * this adapter, and the companion dispatchers turn them into the onUncover, onOpen or onAnswer
 * callbacks. DiffCallback lets ListAdapter work out which rows moved or changed when a new list is
 * submitted.
 */
package com.calvara.app.feature.moments.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.MomentCardBinding
import app.ui.binding.QuizQuestionBinding
import app.ui.binding.TodayMessageBinding
import com.calvara.app.R
import app.moments.Audience
import app.moments.Moment
import app.moments.DailyQuestion

internal class MomentsAdapter2(
        private val images: MomentPhotoSources,
        private val onOpen: (Moment) -> Unit,
        private val onUncover: (Moment) -> Unit,
        private val onAnswer: (DailyQuestion) -> Unit,
    ) : ListAdapter<MomentsListItem, RecyclerView.ViewHolder>(DiffCallback) {
        /**
         * Loading, Empty and End all fall to MESSAGE, so they share one layout and differ only in
         * what bindStatus sets.
         */
        override fun getItemViewType(position: Int): Int = when (getItem(position)) {
            is MomentsListItem.Card     -> CARD
            is MomentsListItem.Question -> QUESTION
            else                            -> MESSAGE
        }

        /**
         * Each cast below holds because the holder was created for the view type getItemViewType
         * gave the same item.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (val item = getItem(position)) {
                is MomentsListItem.Card -> with((holder as CardViewHolder).binding) {
                    MomentCardBinder.bind(
                        this,
                        item.moment,
                        revealed = item.open,
                        images = images,
                        showResponse = true,
                    )
                    // A new listener is set on every bind, so a recycled card view does not keep
                    // the previous item's listener; the argument order matches
                    // dispatchCardClick(item, adapter).
                    content.setOnClickListener(MultiClickListener(item, 1, this@MomentsAdapter2))
                }

                is MomentsListItem.Question -> with((holder as QuestionViewHolder).binding) {
                    questionText.text = item.question.text
                    // Here the order is adapter, code, item, matching dispatchAnswer(adapter,
                    // item).
                    answerButton.setOnClickListener(MultiClickListener(this@MomentsAdapter2, 2, item))
                }

                is MomentsListItem.Loading -> bindStatus(
                    holder,
                    loading = true,
                    title = R.string.today_loading,
                    message = null,
                )

                is MomentsListItem.Empty -> bindStatus(
                    holder,
                    loading = false,
                    title = R.string.today_empty_title,
                    message =
                    if (item.people == Audience.MINE) {
                        // For Audience.MINE the row shows its own message; any other audience gets
                        // the general one, and the end row below splits the same way.
                        R.string.today_empty_message_mine
                    } else {
                        R.string.today_empty_message
                    },
                )

                is MomentsListItem.End -> bindStatus(
                    holder,
                    loading = false,
                    title = R.string.today_end_title,
                    message =
                    if (item.people == Audience.MINE) {
                        R.string.today_end_message_mine
                    } else {
                        R.string.today_end_message
                    },
                )
            }
        }

        override fun onCreateViewHolder(
            group: ViewGroup,
            i: Int,
        ): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(group.context)
            return when (i) {
                CARD -> CardViewHolder(MomentCardBinding.bind(inflater.inflate(R.layout.item_moment_card, group, false)))
                QUESTION ->
                    QuestionViewHolder(
                        QuizQuestionBinding.bind(
                            inflater.inflate(
                                R.layout.item_today_question,
                                group,
                                false,
                            ),
                        ),
                    )

                else -> MessageViewHolder(TodayMessageBinding.inflate(inflater, group))
            }
        }

        private fun bindStatus(
            holder: RecyclerView.ViewHolder,
            loading: Boolean,
            title: Int,
            message: Int?,
        ) {
            // Every view is set on each call because message holders are reused between Loading,
            // Empty and End rows; skipping one would leave the previous row's spinner, icon or
            // text showing.
            with((holder as MessageViewHolder).binding) {
                progress.isVisible = loading
                icon.isVisible = !loading
                this.title.setText(title)
                // A null message hides the second line and leaves its old text in place, since
                // setText only runs when message is non-null.
                this.message.isVisible = message != null
                message?.let(this.message::setText)
            }
        }

        private class CardViewHolder(
            val binding: MomentCardBinding,
        ) : RecyclerView.ViewHolder(binding.root)

        private class QuestionViewHolder(
            val binding: QuizQuestionBinding,
        ) : RecyclerView.ViewHolder(binding.root)

        private class MessageViewHolder(
            val binding: TodayMessageBinding,
        ) : RecyclerView.ViewHolder(binding.root)

        private object DiffCallback : DiffUtil.ItemCallback<MomentsListItem>() {
            // Cards and questions match by id; status rows match by kind.
            override fun areItemsTheSame(
                oldItem: MomentsListItem,
                newItem: MomentsListItem,
            ): Boolean = when {
                // A card never matches a question or status row, because mixed pairs fall through
                // to the class check and their classes differ.
                oldItem is MomentsListItem.Card && newItem is MomentsListItem.Card ->
                    oldItem.moment.id == newItem.moment.id
                oldItem is MomentsListItem.Question && newItem is MomentsListItem.Question ->
                    oldItem.question.id == newItem.question.id
                else -> oldItem.javaClass == newItem.javaClass
            }

            /**
             * Relies on the items' own equals; when it returns false ListAdapter rebinds that row
             * in place.
             */
            override fun areContentsTheSame(
                oldItem: MomentsListItem,
                newItem: MomentsListItem,
            ): Boolean = oldItem == newItem
        }

        private companion object {
            /** A tap first uncovers the card, then opens it. */
            @JvmStatic
            fun dispatchCardClick(item: MomentsListItem.Card, adapter: MomentsAdapter2) = with(adapter) {
                (
                    if (MomentCardBinder.shouldShowCover(item.moment, item.open)) {
                        // While the cover shows, a tap only reports onUncover; onOpen fires on a
                        // later tap, once the list supplies a card for which shouldShowCover is
                        // false.
                        onUncover(item.moment)
                    } else {
                        onOpen(item.moment)
                    }
                    )
            }

            @JvmStatic
            fun dispatchAnswer(adapter: MomentsAdapter2, item: MomentsListItem.Question) = with(adapter) { onAnswer(item.question) }

            /**
             * View-type ids returned by getItemViewType and read back in onCreateViewHolder; any
             * value other than CARD or QUESTION builds a message row.
             */
            const val CARD = 0
            const val QUESTION = 1
            const val MESSAGE = 2
        }
    }
