/*
 * Opens the moment screen for a tapped moment, passing its id under "momentId", the argument
 * MomentStateBinder reads, with no navigation options.
 */
package com.calvara.app.feature.moments.ui

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.moments.Moment
import com.calvara.app.AppResources

internal class TodayMomentOpener(private val fragment: TodayFragment) : (Moment) -> Unit {
    override fun invoke(moment: Moment) {
        val navController = fragment.findNavController()
        val destination = AppResources.Id.momentFragment
        val args = bundleOf(Pair("momentId", moment.id))
        navController.navigate(destination, args, null)
    }
}
