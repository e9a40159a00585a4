package com.calvara.app.feature.social.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import community.PersonSummary
import com.calvara.app.R
import com.calvara.app.core.ui.BaseBindingFragment
import com.calvara.app.core.ui.collectWhenStarted
import com.calvara.app.databinding.FragmentBlockedMutedBinding

/** Blocked people and muted people. */
class BlockedMutedFragment : BaseBindingFragment<FragmentBlockedMutedBinding>(FragmentBlockedMutedBinding::inflate) {

    private val viewModel: BlockedMutedViewModel by viewModels { BlockedMutedViewModel.Provider(this) }

    /**
     * Being lazy, the adapters outlive view recreation and are reattached in each onViewCreated.
     */
    private val blockedAdapter: PersonRowAdapter by lazy { PersonRowAdapter(this, RowAction.Unblock) }
    private val mutedAdapter: PersonRowAdapter by lazy { PersonRowAdapter(this, RowAction.Unmute) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.blockedList.adapter = blockedAdapter
        binding.mutedList.adapter = mutedAdapter
        collectWhenStarted(viewModel.uiState, ::render)
    }

    /**
     * Every view is set from state on each call, so rendering the same state twice gives the same
     * screen.
     */
    private fun render(state: BlockedMutedUiState) {
        binding.progress.visibility = if (state.loading) View.VISIBLE else View.GONE
        binding.blockedEmpty.visibility = if (state.blockedEmpty) View.VISIBLE else View.GONE
        binding.mutedEmpty.visibility = if (state.mutedEmpty) View.VISIBLE else View.GONE

        // Rows are rebuilt on every render, each keyed by publicId.
        blockedAdapter.submitList(state.blocked.map { createItem(it, RowAction.Unblock) })
        mutedAdapter.submitList(state.muted.map { createItem(it, RowAction.Unmute) })

        // A null error sets the message to null.
        binding.errorNotice.message = state.error?.let { getString(it) }
    }

    /**
     * The row action is passed per row as well as to the adapter.
     */
    private fun createItem(person: PersonSummary, rowAction: RowAction): PersonRow {
        return PersonRow(
            key = person.publicId,
            title = person.displayName,
            about = getString(R.string.social_handle_line, person.handle),
            rowAction = rowAction,
            person = person,
        )
    }
}
