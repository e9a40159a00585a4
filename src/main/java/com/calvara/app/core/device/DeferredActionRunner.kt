/*
 * Packs one deferred action into a no-argument function: invoke casts target and arg to the types
 * that kind expects, then acts on them. A kind paired with the wrong target or arg fails with
 * ClassCastException only when invoke runs, not at construction.
 */
package com.calvara.app.core.device

import android.net.ConnectivityManager
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.calvara.app.R
import com.calvara.app.core.location.FusedLocationProvider
import com.calvara.app.core.location.LocationUpdateCallback
import com.calvara.app.feature.membership.ui.staff.StaffFragmentLambda
import com.calvara.app.feature.membership.ui.staff.StaffListFragment
import com.calvara.app.feature.moderation.ui.ModerationFragment
import app.community.RequestDetail
import app.moderation.ContentCaseSummary

/**
 * Runs one of several deferred actions, chosen by [kind]: unregistering the network
 * callback, removing location updates, or navigating from the staff and moderation
 * screens.
 */
class DeferredActionRunner(
    val target: Any,
    val kind: Int,
    val arg: Any
) : () -> Unit {

    override fun invoke() {
        // Kinds 0 to 4 are matched exactly; every other value, negative ones included, falls to
        // the final branch.
        when (kind) {
            // Undoes the registration that IsOnlineFlowJob makes with a NetworkStateCallback.
            0 -> (target as ConnectivityManager)
                .unregisterNetworkCallback(arg as NetworkStateCallback)
            1 -> FusedLocationProvider
                .clientOf(target as FusedLocationProvider)
                .removeLocationUpdates(arg as LocationUpdateCallback)
            // Passes the request's ref with byPhoto set to true.
            2 -> (target as StaffListFragment)
                .findNavController()
                .navigate(
                    R.id.staffDecideFragment,
                    bundleOf("ref" to (arg as RequestDetail).ref, "byPhoto" to true),
                    null
                )
            // Kind 3 removes the verifier whose phone the lambda currently reads.
            3 -> (target as StaffListFragment).viewModel
                .setVerifier((arg as StaffFragmentLambda).invoke() as String, false)
            // Kind 4 reads the case id from a ContentCaseSummary, while the fallback branch takes
            // arg itself as the id string.
            4 -> (target as ModerationFragment)
                .findNavController()
                .navigate(
                    R.id.contentCaseFragment,
                    bundleOf("caseId" to (arg as ContentCaseSummary).caseId),
                    null
                )
            else -> (target as ModerationFragment)
                .findNavController()
                .navigate(R.id.contentCaseFragment, bundleOf("caseId" to arg as String), null)
        }
    }
}
