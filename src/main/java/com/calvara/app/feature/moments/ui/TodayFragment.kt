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
import com.calvara.app.databinding.FragmentTodayBinding
import app.moments.Audience
import app.moments.Moment
import com.calvara.app.navigation.NavigationListener

/**
 * Today's wall of moments, headed by the daily question when there is one.
 */
class TodayFragment : BaseBindingFragment<FragmentTodayBinding>(FragmentTodayBinding::inflate), NavigationListener {

    /**
     * The view model comes from the moments factory in the app container, so it outlives view
     * recreation while this fragment's fields do not.
     */
    private val viewModel: MomentsViewModel by viewModels { appContainer.moments.factory() }

    private lateinit var adapter: MomentsAdapter

    /** Ids of the moments opened here; their cards render as read. */
    private val opened = HashSet<String>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter = MomentsAdapter(
            photos = momentsPhotoLoader(),
            onOpenMoment = { moment ->
                opened.add(moment.id)
                render(viewModel.uiState.value)
            },
            onToggleSave = { moment ->
                viewModel.toggleSave(moment)
            },
            onOpenAnswerBoard = { question ->
                openAnswerBoard(question)
            },
        )
        binding.wall.adapter = adapter
        // Requests the next page once the wall is scrolled near its end.
        binding.wall.j(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                    // The count includes the question row and any footer row. For example, with 20
                    // items and item 16 the last visible, 20 - 16 = 4 rows remain, so the next
                    // page is requested. This fires on every scroll event near the end, so
                    // loadMore can be called many times.
                    if (adapter.itemCount - layoutManager.findLastVisibleItemPosition() <= NEAR_END_ROWS) {
                        viewModel.loadMore()
                    }
                }
            },
        )

        // This runs before the listener below is added, so setting the starting button cannot
        // reach setPeople.
        binding.peopleToggle.b(
            if (viewModel.uiState.value.people == Audience.MINE) R.id.peopleMine else R.id.peopleAll,
            true,
        )
        binding.peopleToggle.contentDescription = u(R.string.cd_today_people)
        binding.peopleToggle.i.add { _, checkedId, checked ->
            if (checked) {
                viewModel.setPeople(if (checkedId == R.id.peopleMine) Audience.MINE else Audience.ALL)
            }
        }
        binding.retryButton.setOnClickListener { viewModel.refresh() }
        binding.getVerifiedButton.setOnClickListener {
            findNavController().navigate(R.id.action_EveryoneFeed_to_Settings)
        }

        // Results come back through this back stack entry's saved state, so each key must match
        // the key used by the screen that writes it.
        findNavController().currentBackStackEntry?.savedStateHandle?.let { handle ->
            handle.getLiveData<String>("moment_removed").observe(viewLifecycleOwner) { momentId ->
                viewModel.onRemove(momentId)
            }
        }
        findNavController().currentBackStackEntry?.savedStateHandle?.let { handle ->
            handle.getLiveData<Moment>("moment_changed").observe(viewLifecycleOwner) { moment ->
                viewModel.onChanged(moment)
            }
        }
        findNavController().currentBackStackEntry?.savedStateHandle?.let { handle ->
            handle.getLiveData<Moment>("moment_shared").observe(viewLifecycleOwner) { moment ->
                viewModel.onShared(moment)
            }
        }

        collectWhenStarted(viewModel.uiState) { render(it) }

        // This is called after the state collector is in place.
        viewModel.start()
    }

    override fun onResume() {
        super.onResume()
        // The secure flag is held only while the screen is resumed.
        setSecureScreen(true)
        viewModel.refreshIfStale()
    }

    override fun onPause() {
        super.onPause()
        setSecureScreen(false)
    }

    override fun onNavigated() {
        // This can run when no view exists, and binding is touched only after this check.
        if (x() == null) return
        binding.wall.g0(0)
        binding.todayHead.setExpanded(true)
        viewModel.refresh()
    }

    private fun render(state: TodayUiState) {
        if (x() == null) return

        adapter.s(
            if (state.needsMembership) {
                emptyList<MomentsListItem>()
            } else {
                buildList<MomentsListItem> {
                    state.question?.let { add(MomentsListItem.ItemQuestion(it)) }
                    state.moments.forEach { add(MomentsListItem.ItemCard(it, it.id in opened)) }
                    when {
                        !state.loaded -> if (state.loading) add(MomentsListItem.ItemLoading)
                        state.loadingMore -> add(MomentsListItem.ItemLoading)
                        state.moments.isEmpty() -> add(MomentsListItem.ItemEmpty(state.people))
                        state.ended -> add(MomentsListItem.ItemEnd(state.people))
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
        // The message is set only on failure. Otherwise the notice is simply hidden.
        if (failure != null) binding.errorNotice.message = errorMessage(failure, n0())

        if (state.sessionExpired) {
            // Flags are cleared first because render runs for every state.
            viewModel.clearFlags()
            showSessionAlert()
        }
    }

    private companion object {
        /** Rows from the wall's end at which the next page is requested. */
        const val NEAR_END_ROWS = 4
    }
}
