package com.calvara.app.feature.safetycircle.ui

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import com.calvara.app.R
import com.calvara.app.appContainer
import com.calvara.app.core.ui.BaseBindingFragment
import com.calvara.app.core.ui.collectWhenStarted
import com.calvara.app.databinding.FragmentCirclesBinding
import com.calvara.app.databinding.ItemCircleBinding
import kotlinx.coroutines.launch

/** Lists the user's circles and pending circle requests. */
internal class CirclesFragment : BaseBindingFragment<FragmentCirclesBinding>(FragmentCirclesBinding::inflate) {

    private val viewModel: RequestsViewModel by viewModels { appContainer.viewModelFactory }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        collectWhenStarted(viewModel.state, ::render)
    }

    override fun onResume() {
        super.onResume()
        // Refresh runs on every resume in the view model's scope, so leaving the screen does not
        // cancel it.
        viewModel.viewModelScope.launch { viewModel.refresh() }
        appContainer.screenResolver.set("circle-requests")
    }

    private fun render(state: CirclesState) {
        // The spinner shows only before the first load finishes; later reloads keep the current
        // list.
        binding.progress.isVisible = state.isLoading && !state.hasLoaded
        // Only a failed load can be retried from the notice.
        val retry: (() -> Unit)? = when (state.errorSource) {
            CirclesState.ErrorSource.LOAD -> fun() { viewModel.viewModelScope.launch { viewModel.refresh() } }
            CirclesState.ErrorSource.ACTION -> null
            null -> null
        }
        binding.notice.state = noticeState(state, onRetry = retry)
        // The empty text waits until loading ends, so it never flashes during a refresh.
        binding.emptyText.isVisible = !state.isLoading && state.entries.isEmpty()
        binding.circlesHeader.isVisible = state.entries.isNotEmpty()
        // Rows are rebuilt from scratch on every state, so clearing first prevents duplicates.
        binding.requestsList.removeAllViews()
        for (entry in state.entries) {
            addCircleRow(
                binding.requestsList,
                getString(R.string.circles_request_line, entry.partnerName),
                busy = state.isLoading,
                primary = null,
                second = null,
                third = null,
            )
        }
    }

    /**
     * Adds a circle row to [list]. Each action is a label resource and a click
     * handler; a missing action hides its button, and all buttons are disabled
     * while [busy].
     */
    private fun addCircleRow(
        list: LinearLayout,
        title: String,
        busy: Boolean,
        primary: Pair<Int, () -> Unit>?,
        second: Pair<Int, () -> Unit>?,
        third: Pair<Int, () -> Unit>?,
    ) {
        // The row is not attached here because addView below adds it exactly once.
        val row = ItemCircleBinding.inflate(layoutInflater, list, false)
        row.circleLine.text = title
        for ((button, action) in listOf(
            row.primaryButton to primary,
            row.secondButton to second,
            row.thirdButton to third,
        )) {
            button.isVisible = action != null
            if (action != null) {
                button.setText(action.first)
                button.isEnabled = !busy
                button.setOnClickListener { action.second() }
            }
        }
        list.addView(row.root)
    }
}
