/*
 * Renders PersonRow items into inflated row bindings through ListAdapter, which diffs each
 * submitted list against the previous one by row key. Binding shows the avatar only when the row
 * has a person and an avatar binder was supplied. It makes the text block clickable only when
 * onOpen is set, and hides the button strip when neither action exists. The open action and each
 * row action reach their views wrapped in DelegatingClickListener.
 */
package com.calvara.app.feature.social.ui

import app.ui.binding.PersonRowBinding

internal class PersonRowAdapter(
    private val images: AvatarBinder? = null,
) : androidx.recyclerview.widget.ListAdapter<PersonRow, PersonRowAdapter.PersonRowViewHolder>(PersonRowDiffCallback) {
    override fun onCreateViewHolder(group: android.view.ViewGroup, i: Int): PersonRowViewHolder =
        PersonRowViewHolder(
            PersonRowBinding.inflate(
                android.view.LayoutInflater.from(group.context),
                group,
            ),
        )

    override fun onBindViewHolder(holder: PersonRowViewHolder, i: Int) {
        val row = getItem(i)
        holder.binding.title.text = row.title
        val person = row.person
        holder.binding.avatar.visibility =
            if (person != null && images != null) {
                android.view.View.VISIBLE
            } else {
                android.view.View.GONE
            }
        // When person is null the avatar view was just set to GONE, so whatever image a recycled
        // holder still carries stays hidden.
        if (person != null) {
            images?.bindAvatar(holder.binding.avatar, person.displayName, person.handle, person.publicId, person.photo)
        }
        holder.binding.subtitle.text = row.subtitle
        // Clickability, focus, description and listener are reset on every bind, so a recycled
        // holder gets the current row's open action, or a null listener when onOpen is null.
        holder.binding.textBlock.isClickable = row.onOpen != null
        holder.binding.textBlock.isFocusable = row.onOpen != null
        holder.binding.textBlock.contentDescription = row.openDescription
        holder.binding.textBlock.setOnClickListener(row.onOpen?.let { DelegatingClickListener(0, ViewActionHandler(0, it)) })
        bindButton(holder.binding.primaryButton, row.primary)
        bindButton(holder.binding.secondaryButton, row.secondary)
        // The strip hides only when both actions are null; with one action, that button shows and
        // bindButton hides the other.
        holder.binding.buttons.visibility = if (row.primary == null && row.secondary == null) {
            android.view.View.GONE
        } else {
            android.view.View.VISIBLE
        }
    }

    internal class PersonRowViewHolder(
        val binding: PersonRowBinding,
    ) : androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root)

    private object PersonRowDiffCallback :
        androidx.recyclerview.widget.DiffUtil.ItemCallback<PersonRow>() {
        /**
         * Rows with equal keys count as the same item, so a change is shown as an update instead
         * of a removal plus an insertion.
         */
        override fun areItemsTheSame(oldItem: PersonRow, newItem: PersonRow): Boolean = oldItem.key == newItem.key

        /**
         * Only title, subtitle, person and action labels count as content; rows that differ solely
         * in onOpen, openDescription or action descriptions and callbacks are not rebound.
         */
        override fun areContentsTheSame(oldItem: PersonRow, newItem: PersonRow): Boolean =
            oldItem.title == newItem.title &&
                oldItem.subtitle == newItem.subtitle &&
                oldItem.person == newItem.person &&
                oldItem.primary?.label == newItem.primary?.label &&
                oldItem.secondary?.label == newItem.secondary?.label

    }

    private companion object {
        fun bindButton(button: com.google.android.material.button.MaterialButton, row: RowAction?) {
            // A null action returns early, so the hidden button keeps its previous text and
            // listener while GONE.
            button.visibility = if (row == null) android.view.View.GONE else android.view.View.VISIBLE
            if (row == null) {
                return
            }
            button.text = row.label
            button.contentDescription = row.contentDescription
            button.setOnClickListener(DelegatingClickListener(1, row))
        }
    }
}
