/*
 * Builds one of two lazily requested objects for ConnectionsFragment, chosen by variant. Variant 0
 * yields a view-model factory that creates ConnectionsViewModel from the app container's social
 * repository, and every other variant yields a PersonRowAdapter using the fragment's avatar
 * binder.
 */
package com.calvara.app.feature.social.ui

import com.calvara.app.appContainer

/** Provides the feature-owned state and adapter from the app graph. */
internal class ConnectionsViewModelInitializer(
    val fragment: ConnectionsFragment,
    val variant: Int,
) : kotlin.jvm.functions.Function0<Any?> {
    override fun invoke(): Any? = when (variant) {
        0 -> {
        val container = fragment.appContainer()
        androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder().apply {
            addInitializer(ConnectionsViewModel::class) { ConnectionsViewModel(container.socialRepository) }
        }.build()
    }
        1 -> {
        PersonRowAdapter(fragment.createAvatarBinder())
    }
        2 -> {
        PersonRowAdapter(fragment.createAvatarBinder())
    }
        else -> {
        PersonRowAdapter(fragment.createAvatarBinder())
    }
    }
}
