/*
 * Builds a view-model factory for one of two fragments, chosen by variant. Variant 0 wires
 * MyReportsViewModel to the report repository, and any other value wires ProfileSetupViewModel to
 * the social repository and age gate.
 */
package com.calvara.app.feature.social.ui

import com.calvara.app.appContainer
import com.calvara.app.core.ui.BaseBindingFragment

internal class FragmentViewModelInitializer(
    val fragment: BaseBindingFragment<*>,
    val variant: Int,
) : kotlin.jvm.functions.Function0<Any?> {
    override fun invoke(): Any? = when (variant) {
        0 -> {
        // The fragment must match the variant: the cast throws ClassCastException otherwise, for
        // example variant 0 with a ProfileSetupFragment.
        val container = (fragment as MyReportsFragment).appContainer()
        androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder().apply {
            addInitializer(MyReportsViewModel::class) { MyReportsViewModel(container.reportRepository) }
        }.build()
    }
        else -> {
        val container = (fragment as ProfileSetupFragment).appContainer()
        androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder().apply {
            addInitializer(ProfileSetupViewModel::class) { ProfileSetupViewModel(container.socialRepository, container.ageGate) }
        }.build()
    }
    }
}
