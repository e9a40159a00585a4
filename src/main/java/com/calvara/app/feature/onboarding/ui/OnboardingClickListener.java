/*
 * One click listener serves two onboarding buttons, chosen by kind: 0 finishes onboarding through
 * the fragment's view model, and any other value steps the pager back one page.
 */
package com.calvara.app.feature.onboarding.ui;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public final class OnboardingClickListener implements View.OnClickListener {

    public final int kind;

    /**
     * Must be an OnboardingFragment when kind is 0 and a ViewPager2 otherwise, or the cast in
     * onClick fails.
     */
    public final Object target;

    public OnboardingClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                OnboardingViewModel viewModel = ((OnboardingFragment) target).getViewModel();
                // Runs the action in the view model's coroutine scope
                viewModel.completeOnboarding();
                return;
            default:
                ViewPager2 viewPager2 = (ViewPager2) target;
                // On the first page this asks for item -1, which ViewPager2 clamps to 0.
                viewPager2.setCurrentItem(viewPager2.getCurrentItem() - 1);
                return;
        }
    }
}
