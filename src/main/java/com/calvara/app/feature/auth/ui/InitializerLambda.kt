/*
 * Builds view models and a UI callback from one function object, chosen by switching. Values 0, 1
 * and 2 cast owner to AppContainer and build the login, phone-verify and register view models from
 * its shared services, ignoring the argument. Any other value casts owner to LoginFragment and the
 * argument to Boolean, then shows or hides the deleted-account notice and its remove button. A
 * wrong owner or argument type fails at the cast with ClassCastException.
 */
package com.calvara.app.feature.auth.ui

import android.view.View
import com.calvara.app.AppContainer

/**
 * ViewModel initializers for the auth screens and the login screen's deleted-account visibility callback,
 * selected by [switching].
 */
class InitializerLambda(
    private val switching: Int,
    private val owner: Any,
): (Any?) -> Any? {
    override fun invoke(it: Any?): Any? {
        when (this.switching) {
            0 -> {
                owner as AppContainer
                // The login model gets the container's pendingDeletion.pending flow, and pruneUpTo
                // is wrapped in a lambda so the model only sees a function of a user id.
                return LoginViewModel(
                    authRepository = owner.authRepository,
                    pendingDeletion = owner.pendingDeletion.pending,
                    removeAccountData = { owner.accountDataWiper.pruneUpTo(it) },
                    pendingVerification = owner.pendingVerification,
                )
            }
            1 -> {
                owner as AppContainer
                return PhoneVerifyViewModel(
                    authRepository = owner.authRepository,
                    pending = owner.pendingVerification,
                    needsProfile = { FactoryContainerCheck(owner)() },
                )
            }
            2 -> {
                owner as AppContainer
                return RegisterViewModel(
                    authRepository = owner.authRepository,
                    pendingVerification = owner.pendingVerification,
                )
            }
            else -> {
                owner as LoginFragment
                it as Boolean
                // Both views take the same visibility, so the notice and its button are always
                // shown or hidden together.
                owner.binding.deletedAccountNotice.visibility = if (it) View.VISIBLE else View.GONE
                owner.binding.removeDeletedAccountDataButton.visibility = if (it) View.VISIBLE else View.GONE
                // Unit is returned only to satisfy the (Any?) -> Any? signature.
                return Unit
            }
        }
    }
}
