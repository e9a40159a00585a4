package com.calvara.app.feature.safety.ui

/** One actionable statement in the drawer. */
data class ReadyRow(
    /** A string resource, or a plurals resource when [count] is set. */
    val fact: Int,
    val mark: SetupStatus,
    /** null for a fact that's not something to go and fix — the shortcut, for instance. */
    val action: OnboardingStep?,
    val count: Int? = null,
)
