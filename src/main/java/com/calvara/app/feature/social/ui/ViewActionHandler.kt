package com.calvara.app.feature.social.ui

import com.calvara.app.AppResources

/**
 * Shared one-argument callback: variant 0 runs a row's open action on click,
 * any other variant navigates from profile setup back to the start screen.
 */
internal class ViewActionHandler(
    val variant: Int,
    val target: Any?,
) : kotlin.jvm.functions.Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (variant) {
            // Variant 0 needs a no-argument function as target; anything else throws
            // ClassCastException here.
            0 -> (target as Function0<*>).invoke()
            else -> androidx.navigation.fragment.NavHostFragment.findNavController(target as ProfileSetupFragment).navigate(AppResources.Id.action_profile_setup_to_start)
        }
    }
}
