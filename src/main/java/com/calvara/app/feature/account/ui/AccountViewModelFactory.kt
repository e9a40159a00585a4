/*
 * Supplies AccountViewModel through a lifecycle viewModelFactory whose initializer takes its
 * dependencies from the fragment's app container.
 */
package com.calvara.app.feature.account.ui

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.calvara.app.appContainer
import kotlinx.coroutines.flow.map

/** Builds [AccountViewModel] from the app container. */
internal class AccountViewModelFactory(private val fragment: AccountFragment) : ViewModelProvider.Factory by viewModelFactory({
    initializer {
        // This runs only when the ViewModel is first created, not when the factory is built.
        val container = fragment.appContainer()
        // The current user is derived from the session flow, so a null session gives a null user.
        AccountViewModel(
            repository = container.accountRepository,
            currentUser = container.sessionStorage.session.map { it?.user },
            membership = container.membershipRepository,
            refreshUser = { loadUserCoroutine(container) },
        )
    }
})
