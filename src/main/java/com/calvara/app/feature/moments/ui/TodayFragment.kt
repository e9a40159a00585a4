/*
 * Shows a paged wall of moments fed by MomentsViewModel, whose uiState is collected and rebuilt
 * into list rows by render. Scrolling near the end requests more rows, and the people toggle
 * switches the audience. Results left on the back stack entry under moment_removed, moment_changed
 * and moment_shared are handed to helper objects. The opened set lives only in the fragment, so
 * any change to it must be followed by a render. The secure screen is switched on in onResume and
 * off in onPause.
 */
package com.calvara.app.feature.moments.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvara.app.R
import com.calvara.app.appContainer
import com.calvara.app.core.ui.BaseBindingFragment
import com.calvara.app.core.ui.collectWhenStarted
import com.calvara.app.core.ui.errorMessage
import com.calvara.app.core.ui.showSessionAlert
import app.ui.binding.PeopleWallBinding as FragmentTodayBinding
import app.moments.Audience
import com.calvara.app.navigation.NavigationListener

/**
 * Today's wall of moments, headed by the daily question when there is one.
 */
class TodayFragment : BaseBindingFragment<FragmentTodayBinding>(FragmentTodayBinding::inflate), NavigationListener {

    /**
     * The factory comes from ViewModelInitializer with kind 1.
     */
    val viewModel: MomentsViewModel by viewModels { ViewModelInitializer(this, 1)() }

    /**
     * Set in onViewCreated; render and the scroll listener read it, so they must not run earlier.
     */
    internal lateinit var adapter: MomentsAdapter2

    /** Ids of the moments opened here; their cards render as read. */
    private val opened = HashSet<String>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter = MomentsAdapter2(
            images = createMomentsPhotoLoader(),
            onOpen = TodayMomentOpener(this),
            onUncover = { moment -> TodayFragmentAction(this, 0)(moment) },
            onAnswer = { question -> TodayFragmentAction(this, 1)(question) },
        )
        binding.wall.adapter = adapter
        // Requests the next page once the wall is scrolled near its end.
        binding.wall.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Any other layout manager stops the paging check.
                    val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                    // itemCount includes the question, loading and end rows, so 20 items with row
                    // 16 last visible gives 4, which is within range and requests a page; this
                    // repeats on every scroll callback while in range.
                    if (adapter.itemCount - layoutManager.findLastVisibleItemPosition() <= NEAR_END_ROWS) {
                        viewModel.loadMore()
                    }
                }
            },
        )

        // The check is applied before the listener is added, so restoring the toggle does not call
        // selectPeople.
        binding.peopleToggle.check(
            if (viewModel.uiState.value.people == Audience.MINE) R.id.peopleMine else R.id.peopleAll,
        )
        binding.peopleToggle.contentDescription = getString(R.string.cd_today_people)
        binding.peopleToggle.addOnButtonCheckedListener { _, checkedId, checked ->
            if (checked) {
                viewModel.selectPeople(if (checkedId == R.id.peopleMine) Audience.MINE else Audience.ALL)
            }
        }
        binding.retryButton.setOnClickListener { viewModel.refresh() }
        binding.getVerifiedButton.setOnClickListener(TodayClickListener(this, 1))

        // These results are observed with the view's lifecycle, so the observers end when the view
        // is destroyed.
        findNavController().currentBackStackEntry?.savedStateHandle?.let { handle ->
            handle.getLiveData<String>("moment_removed").observe(viewLifecycleOwner) { momentId ->
                TodayFragmentAction(this, 2)(momentId)
            }
        }
        findNavController().currentBackStackEntry?.savedStateHandle?.let { handle ->
            handle.getLiveData<String>("moment_changed").observe(viewLifecycleOwner) { MomentEventListener(handle, this, 0).invoke(it) }
        }
        findNavController().currentBackStackEntry?.savedStateHandle?.let { handle ->
            handle.getLiveData<String>("moment_shared").observe(viewLifecycleOwner) { MomentEventListener(handle, this, 1).invoke(it) }
        }

        // Every state emission redraws the list and the notices.
        collectWhenStarted(viewModel.uiState) { render(it) }

        viewModel.start()
    }

    /** A tapped cover opens its card; the card renders uncovered from then on. */
    internal fun markMomentOpened(moment: app.moments.Moment) {
        opened.add(moment.id)
        // opened is not part of the view model state, so the current state is rendered again to
        // show the card as read.
        render(viewModel.uiState.value)
    }

    override fun onResume() {
        super.onResume()
        // Turned on while resumed and off in onPause, so it holds only while this screen is in
        // front.
        setSecureScreen(true)
        viewModel.refreshIfStale()
    }

    override fun onPause() {
        super.onPause()
        setSecureScreen(false)
    }

    override fun onNavigated() {
        // onNavigated can arrive when no view exists, and the binding belongs to the view.
        if (view == null) return
        binding.wall.scrollToPosition(0)
        binding.todayHead.setExpanded(true)
        // Reselecting the screen returns to the top, expands the header and reloads.
        viewModel.refresh()
    }

    internal fun render(state: TodayUiState) {
        // Collected states or calls to markMomentOpened can arrive after the view is gone.
        if (view == null) return

        adapter.submitList(
            if (state.needsMembership) {
                emptyList<MomentsListItem>()
            } else {
                buildList<MomentsListItem> {
                    state.question?.let { add(MomentsListItem.Question(it)) }
                    state.moments.forEach { add(MomentsListItem.Card(it, it.id in opened)) }
                    when {
                        !state.loaded -> if (state.loading) add(MomentsListItem.Loading)
                        state.loadingMore -> add(MomentsListItem.Loading)
                        state.moments.isEmpty() -> add(MomentsListItem.Empty(state.people))
                        state.ended -> add(MomentsListItem.End(state.people))
                    }
                }
            },
        )

        binding.peopleToggle.visibility =
            if (state.needsMembership) View.GONE else View.VISIBLE
        binding.membershipBlock.visibility =
            if (state.needsMembership) View.VISIBLE else View.GONE

        val failure = state.failure
        binding.errorNotice.visibility = if (failure != null) View.VISIBLE else View.GONE
        binding.retryButton.visibility = if (failure != null) View.VISIBLE else View.GONE
        // The message is set only when there is a failure, so the hidden notice keeps its old
        // text.
        if (failure != null) binding.errorNotice.setMessage(failure.errorMessage(requireContext()))

        if (state.sessionExpired) {
            // Expiry is treated as one-shot: the flags are cleared as soon as it is seen, before
            // the alert is shown.
            viewModel.clearFlags()
            showSessionAlert()
        }
    }

    companion object {
        /** Rows from the wall's end at which the next page is requested. */
        const val NEAR_END_ROWS = 4
    }
}
