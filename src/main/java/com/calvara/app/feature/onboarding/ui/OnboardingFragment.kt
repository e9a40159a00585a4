/*
 * Shows onboarding as swipeable pages with Back, Skip and Next buttons, and navigates to login
 * once the view model reports that onboarding is finished. The pager position drives
 * updateButtons, which sets button visibility, the label on Next and whether system back moves to
 * the previous page. Next on the last page, or the companion helper, asks the view model to
 * complete onboarding. The isFinished collector then performs the navigation.
 */
package com.calvara.app.feature.onboarding.ui

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.calvara.app.R
import com.calvara.app.appContainer
import com.calvara.app.core.ui.BaseBindingFragment
import com.calvara.app.core.ui.collectWhenStarted
import app.ui.binding.OnboardingBinding as FragmentOnboardingBinding

class OnboardingFragment : BaseBindingFragment<FragmentOnboardingBinding>(FragmentOnboardingBinding::inflate) {
    /**
     * The factory runs lazily on first access and takes the repository from the app container, so
     * the ViewModel is scoped to this fragment.
     */
    val viewModel: OnboardingViewModel by viewModels {
        val container = appContainer()
        viewModelFactory {
            initializer {
                OnboardingViewModel(
                    onboardingRepository = container.onboardingRepository,
                )
            }
        }
    }

    private val pages: List<OnboardingPage> = OnboardingPages.getAll() as List<OnboardingPage>
    /**
     * With three pages this is 2, and pressing Next at index 2 completes onboarding instead of
     * paging.
     */
    private val lastPageIndex = pages.lastIndex
    /**
     * It starts disabled, so system back behaves normally until updateButtons reports a page other
     * than the first.
     */
    private val previousPageOnBack =
        object :
            OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                // This runs only while enabled, which means the last position passed to
                // updateButtons was not 0. For example, index 2 becomes 1.
                binding.onboardingPager.currentItem -= 1
            }
        }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        binding.onboardingPager.adapter = OnboardingPagesAdapter(pages)
        // The mediator creates one tab per adapter item and passes each tab to updateTabTitle for
        // its description.
        TabLayoutMediator(binding.pageIndicator, binding.onboardingPager, ::updateTabTitle).attach()

        binding.onboardingPager.registerOnPageChangeCallback(OnboardingPageChangeCallback(this))

        // Sets the buttons for the starting position before any page change has been reported.
        updateButtons(binding.onboardingPager.currentItem)
        binding.buttonNext.setOnClickListener {
            if (binding.onboardingPager.currentItem == lastPageIndex) {
                viewModel.completeOnboarding()
            } else {
                binding.onboardingPager.currentItem = binding.onboardingPager.currentItem + 1
            }
        }
        binding.buttonBack.setOnClickListener(OnboardingClickListener(1, binding.onboardingPager))
        binding.buttonSkip.setOnClickListener(OnboardingClickListener(0, this))
        // The callback is tied to viewLifecycleOwner, so it is removed with the view and not
        // registered twice when the view is recreated.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            previousPageOnBack,
        )

        collectWhenStarted(viewModel.isFinished) { isFinished ->
            if (!isFinished) return@collectWhenStarted
            val navController = findNavController()
            // Navigates only from the onboarding destination, so a repeated true emission after
            // leaving does not try the action again from another destination.
            if (navController.currentDestination?.id == R.id.onboardingFragment) {
                navController.navigate(R.id.action_onboarding_to_login, null)
            }
        }
    }

    /**
     * For pages 0 to 2, position 0 hides Back and disables the back callback, and position 2 hides
     * Skip and labels Next as get started.
     */
    fun updateButtons(position: Int) {
        val isFirstPage = position == 0
        val isLastPage = position == lastPageIndex
        // INVISIBLE keeps the button's layout space, so the other buttons do not shift between
        // pages.
        binding.buttonBack.visibility = if (isFirstPage) View.INVISIBLE else View.VISIBLE
        binding.buttonSkip.visibility = if (isLastPage) View.INVISIBLE else View.VISIBLE
        binding.buttonNext.setText(if (isLastPage) R.string.action_get_started else R.string.action_next)
        previousPageOnBack.isEnabled = !isFirstPage
    }

    private fun updateTabTitle(tab: TabLayout.Tab, position: Int) {
        // The zero-based position is shown one-based against the page count, so the second of
        // three pages becomes 2 and 3.
        tab.contentDescription =
            getString(R.string.cd_onboarding_page, position + 1, pages.size)
    }

    companion object {
        /** Next (ClickDispatcher kind 3): on the last page it finishes onboarding instead of paging. */
        fun onPagerButtonClick(pager: ViewPager2, fragment: OnboardingFragment) {
            // Applies the same rule as the buttonNext listener, taking the pager and the fragment
            // as arguments.
            if (pager.currentItem == fragment.lastPageIndex) fragment.viewModel.completeOnboarding() else pager.currentItem += 1
        }
    }
}
