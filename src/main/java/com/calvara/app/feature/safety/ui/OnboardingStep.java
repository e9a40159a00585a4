/*
 * The fixed set of one-time onboarding steps, in declaration order.
 */
package com.calvara.app.feature.safety.ui;


/**
 * One-time onboarding steps.
 */
public enum OnboardingStep {
    OPEN_SAFETY_CIRCLE,
    ASK_LOCATION,
    ASK_NOTIFICATIONS;

}
