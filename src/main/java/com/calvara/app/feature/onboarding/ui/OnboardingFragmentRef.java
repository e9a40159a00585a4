/*
 * Holds one fixed reference to an OnboardingFragment so it can be passed around as a plain value.
 */
package com.calvara.app.feature.onboarding.ui;

public final class OnboardingFragmentRef {

    public final OnboardingFragment fragment;

    public OnboardingFragmentRef(OnboardingFragment onboardingFragment) {
        this.fragment = onboardingFragment;
    }
}
