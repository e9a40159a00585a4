/*
 * Produces one dependency for AppContainer, chosen by the kind passed in, with the container
 * supplying every collaborator. Each call for kinds 2, 5 and 6 builds a new object, so the caller
 * decides whether the result is shared.
 */
package com.calvara.app

import com.calvara.app.feature.moments.data.RemoteResponseRepository
import com.calvara.app.feature.moments.data.remote.ResponseApi
import com.calvara.app.feature.replies.data.RemoteRepliesRepository
import com.calvara.app.feature.replies.data.RepliesApi
import com.calvara.app.feature.replies.ui.ReplyRefreshGate

private class AppContainerFactory(
    private val kind: Int,
    private val container: AppContainer,
) : () -> Any? {
    /**
     * Kinds 0 to 6 each have their own branch, and every other value falls through to the moment
     * photo store. For example, kind 7 and kind -1 both return the photo store.
     */
    override fun invoke() = when (kind) {
        0 -> container.pushTokens.current()
        1 -> AppContainer.isIgnoringBatteryOptimizations(container)
        2 -> RemoteResponseRepository(
            container.retrofit.create(ResponseApi::class.java),
            container.apiCallHandler,
        )
        3 -> AppContainer.isAppFeatureEnabled(container)
        4 -> AppContainer.createImageCache(container)
        5 -> RemoteRepliesRepository(
            container.retrofit.create(RepliesApi::class.java),
            container.apiCallHandler,
        )
        6 -> ReplyRefreshGate(container.repliesRepository)
        else -> AppContainer.createMomentPhotoStore(container)
    }
}
