package com.calvara.app.feature.moments.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calvara.app.AppResources
import app.moments.Moment
import app.ui.binding.MomentCardBinding
import app.ui.binding.MomentSectionBinding
import app.ui.binding.NoteBinding

/**
 * List of moment cards, section headers and notes for the timeline.
 *
 * Cards stack full-width, so the card's horizontal margins are zeroed.
 */
class MomentsAdapter(
  private val images: MomentPhotoSources,
  private val onOpen: (Moment) -> Unit,
  /** Called instead of [onOpen] when the tapped card still shows its cover. */
  private val onUncover: (Moment) -> Unit,
) : ListAdapter<MomentsListRow, RecyclerView.ViewHolder>(MomentDiffCallback) {

  /** Whether cards drop their side margins. */
  private val flush = true

  /**
   * There is no else branch, so a new row kind must be given a view type here and a holder in
   * onCreateViewHolder.
   */
  override fun getItemViewType(position: Int): Int = when (getItem(position)) {
    is MomentsListRow.Card -> CARD
    is MomentsListRow.Section -> SECTION
    is MomentsListRow.Note -> NOTE
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    // Any type other than CARD or SECTION gets a note holder, so these view types must stay in
    // step with getItemViewType.
    return when (viewType) {
      CARD -> {
        // Inflating against parent gives the root the list's layout params. If they are not margin
        // params, the cast yields null and the margins are left alone.
        val binding = MomentCardBinding.bind(inflater.inflate(AppResources.Layout.item_moment_card, parent, false))
        // zero the card's side margins so each card spans the list
        if (flush) (binding.root.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
          marginStart = 0; marginEnd = 0
        }
        CardViewHolder(binding)
      }
      SECTION -> SectionViewHolder(MomentSectionBinding.inflate(inflater, parent, false))
      else -> NoteViewHolder(NoteBinding.inflate(inflater, parent, false))
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // The holder casts rely on onCreateViewHolder pairing each view type with its holder. A
    // mismatch throws ClassCastException.
    when (val row = getItem(position)) {
      is MomentsListRow.Card -> {
        val b = (holder as CardViewHolder).binding
        // The click listener is set again on every bind because holders are reused. It checks the
        // cover at tap time, not at bind time.
        MomentCardBinder.bind(b, row.moment, row.open, images, showResponse = true)
        // tap the post: uncover it while it still shows its cover, otherwise open it.
        b.content.setOnClickListener(MultiClickListener(row, 4, this))
      }
      is MomentsListRow.Section -> (holder as SectionViewHolder).binding.sectionTitle.setText(row.title)
      is MomentsListRow.Note -> (holder as NoteViewHolder).binding.noteText.setText(row.text)
    }
  }

  class CardViewHolder(val binding: MomentCardBinding) : RecyclerView.ViewHolder(binding.root)
  class SectionViewHolder(val binding: MomentSectionBinding) : RecyclerView.ViewHolder(binding.root)
  class NoteViewHolder(val binding: NoteBinding) : RecyclerView.ViewHolder(binding.root)

  private object MomentDiffCallback : DiffUtil.ItemCallback<MomentsListRow>() {
    // Two cards of the same moment are the same item; equality decides whether it changed.
    override fun areItemsTheSame(oldItem: MomentsListRow, newItem: MomentsListRow): Boolean =
      if (oldItem is MomentsListRow.Card && newItem is MomentsListRow.Card) oldItem.moment.id == newItem.moment.id
      else oldItem == newItem
    override fun areContentsTheSame(oldItem: MomentsListRow, newItem: MomentsListRow): Boolean = oldItem == newItem
  }

  private companion object {
    /** A tapped card is uncovered while it still shows its cover, otherwise opened. */
    @JvmStatic
    fun handleCardClick(row: MomentsListRow.Card, adapter: MomentsAdapter) = with(adapter) {
      if (MomentCardBinder.shouldShowCover(row.moment, row.open)) onUncover(row.moment) else onOpen(row.moment)
    }

    const val CARD = 0
    const val SECTION = 1
    const val NOTE = 2
  }
}
