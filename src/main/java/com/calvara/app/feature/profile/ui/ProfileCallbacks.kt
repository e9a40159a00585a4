/*
 * Three callbacks share one (Any?) -> Any? shape and are picked by kind: 0 and 1 navigate with a
 * NavController target, and any other value builds a ProfileViewModel from an AppContainer target.
 * The navigation branches return Unit, and only the factory branch returns a value.
 */
package com.calvara.app.feature.profile.ui

import androidx.core.os.bundleOf
import androidx.navigation.NavController
import app.moments.Moment
import com.calvara.app.AppContainer
import com.calvara.app.R

internal class ProfileCallbacks(
    private val kind: Int,
    private val target: Any,
) : (Any?) -> Any? {
    override fun invoke(targetValue: Any?): Any? {
        when (kind) {
            0 -> {
                val navController = target as NavController
                val loggedOut = targetValue as Boolean
                // A false value does nothing, so only a true emission leaves for the login screen.
                if (loggedOut) {
                    navController.navigate(R.id.action_global_to_login)
                }
            }
            1 -> {
                val navController = target as NavController
                val moment = targetValue as Moment
                navController.navigate(
                    R.id.momentFragment,
                    bundleOf("momentId" to moment.id),
                )
            }
            else -> {
                val container = target as AppContainer
                return ProfileViewModel(
                        authRepository = container.authRepository,
                        moderationRepository = container.moderationRepository,
                    )
            }
        }
        return Unit
    }
}
