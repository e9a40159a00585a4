package com.calvara.app.feature.membership.ui.staff

import androidx.lifecycle.viewmodel.CreationExtras
import com.calvara.app.AppContainer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.calvara.app.appContainer
import com.calvara.app.core.ui.BaseBindingFragment

/**
 * Callbacks of the staff fragments, picked by [kind]: view model factories and the typed phone number.
 */
class StaffFragmentLambda(val fragment: BaseBindingFragment<*>, val kind: Int) : Function0<Any?> {
    /**
     * The fragment cast throws ClassCastException if kind does not match the fragment's actual
     * type.
     */
    override fun invoke() : Any? {
        when (kind) {
            0 -> {
                val container = (fragment as StaffListFragment).appContainer()
                return viewModelFactory {
                    @Suppress("UNCHECKED_CAST")
                    addInitializer(StaffActionsViewModel::class, StaffInitializerLambda(1, container) as CreationExtras.() -> StaffActionsViewModel)
                }
            }
            // Returns the phone number as typed, or an empty string when the text is null.
            1 -> return (fragment as StaffListFragment).binding.phoneInput.text?.toString().orEmpty()
            else -> {
                // Every kind other than 0 and 1 is taken as the DecideFragment factory.
                val container = (fragment as DecideFragment).appContainer()
                return viewModelFactory {
                    @Suppress("UNCHECKED_CAST")
                    addInitializer(DecisionViewModel::class, StaffInitializerLambda(0, container) as CreationExtras.() -> DecisionViewModel)
                }
            }
        }
    }
}
