/*
 * Fills blocked and muted lists from a view model whose UI state is collected and handed to
 * render. The factory and both adapters come from one provider, chosen by index and cast.
 */
package com.calvara.app.feature.social.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.community2.PersonSummary
import com.calvara.app.R
import com.calvara.app.core.ui.BaseBindingFragment
import com.calvara.app.core.ui.collectWhenStarted
import app.ui.binding.BlockedMutedBinding

/** Blocked people and muted people. */
class BlockedMutedFragment : BaseBindingFragment<BlockedMutedBinding>(BlockedMutedBinding::inflate) {

    val viewModel: BlockedMutedViewModel by viewModels { BlockedMutedViewModelProvider(0, this)() as ViewModelProvider.Factory }

    /**
     * Lazy, so the provider is called only on first use, which onViewCreated triggers when
     * attaching the list.
     */
    internal val blockedAdapter: PersonRowAdapter by lazy { BlockedMutedViewModelProvider(1, this)() as PersonRowAdapter }
    internal val mutedAdapter: PersonRowAdapter by lazy { BlockedMutedViewModelProvider(2, this)() as PersonRowAdapter }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.blockedList.adapter = blockedAdapter
        binding.mutedList.adapter = mutedAdapter
        collectWhenStarted(viewModel.uiState) { render(it) }
    }

    /**
     * Builds a row for either list; the caller supplies the action, so blocked and muted rows can
     * differ only there.
     */
    internal fun personRow(person: PersonSummary, rowAction: RowAction): PersonRow {
        return PersonRow(
            key = person.publicId,
            title = person.displayName,
            subtitle = getString(R.string.social_handle_line, person.handle),
            primary = rowAction,
            person = person,
        )
    }
}
