/*
 * Supplies a view model factory chosen by an integer kind; both factories are built from the
 * fragment's app container.
 */
package com.calvara.app.feature.safetycircle.ui

import androidx.lifecycle.ViewModelProvider
import com.calvara.app.appContainer

class ViewModelFactoryInitializer(
    val kind: Int,
    val fragment: SafetyCircleFragment,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Any kind other than 0 yields the alerts factory.
        return when(kind){
            0 -> {
                ContactFormInitializers.safetyCircle(fragment.appContainer())
            }
            else -> {
                SafetyAlertsViewModel.factory(fragment.appContainer())
            }
        }
    }
}
