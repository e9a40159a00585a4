/*
 * Forwards each ViewPager2 page selection to the onboarding fragment, which refreshes its buttons
 * for the new position, whether the page changed by swipe or by setCurrentItem.
 */
package com.calvara.app.feature.onboarding.ui;

import androidx.viewpager2.widget.ViewPager2;

public final class OnboardingPageChangeCallback extends ViewPager2.OnPageChangeCallback {

    final OnboardingFragment fragment;

    public OnboardingPageChangeCallback(OnboardingFragment onboardingFragment) {
        this.fragment = onboardingFragment;
    }

    @Override
    public final void onPageSelected(int position) {
        this.fragment.updateButtons(position);
    }
}
