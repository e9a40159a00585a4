package com.calvara.app.feature.onboarding.ui;

public final class OnboardingPageChangeCallback extends c2.i {

    final OnboardingFragment fragment;

    public OnboardingPageChangeCallback(OnboardingFragment onboardingFragment) {
        this.fragment = onboardingFragment;
    }

    @Override
    public final void c(int position) {
        // Each position received goes straight to the fragment's button update.
        this.fragment.updateButtons(position);
    }
}
