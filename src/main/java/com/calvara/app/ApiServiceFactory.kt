/*
 * Supplies one container dependency on demand. `invoke` switches on `kind` and either delegates to
 * a static `AppContainer` builder, asks `container.retrofit` for an API proxy, or wraps such a
 * proxy with `container.apiCaller` to form a remote repository. The factory holds nothing but the
 * container and kind it was given, so every `invoke` call runs its branch again and returns a new
 * object. The static type is `Any`, so only the kind decides what a caller receives.
 */
package com.calvara.app

import com.calvara.app.core.push.PushApi
import com.calvara.app.core.push.PushRepository
import com.calvara.app.feature.auth.data.AuthTokenRefresher
import com.calvara.app.feature.auth.data.remote.AuthApi
import com.calvara.app.feature.circlealert.data.RemoteSafetyAlertRepository
import com.calvara.app.feature.circlealert.data.remote.CircleAlertApi
import com.calvara.app.feature.circlealert.data.remote.SafetyAlertApi
import com.calvara.app.feature.emergency.data.remote.EmergencyApi
import com.calvara.app.feature.moderation.data.remote.ModerationApi
import com.calvara.app.feature.moments.data.RemoteMomentRepository
import com.calvara.app.feature.moments.data.remote.MomentApi
import com.calvara.app.feature.safetycircle.data.RemoteSafetyCircleRepository
import com.calvara.app.feature.safetycircle.data.SafetyCircleApi
import com.calvara.app.feature.safetycircle.data.remote.SafetyContactApi
import com.calvara.app.feature.social.data.RemoteSocialRepository
import com.calvara.app.feature.social.data.remote.SocialApi
import retrofit2.Retrofit

/** Provider bodies for the container's lazy dependencies; [kind] selects the one [invoke] builds. */
class ApiServiceFactory(@JvmField val container: AppContainer, @JvmField val kind: Int) : () -> Any {
    /**
     * Any kind without its own branch, including negative values and anything from 29 upward,
     * falls to `else` and yields `createPushStatus`.
     */
    override fun invoke(): Any = when (kind) {
        0 -> AppContainer.createCircleRepository(container)
        1 -> container.retrofit.create(CircleAlertApi::class.java)
        2 -> AppContainer.createCircleAlertRepository(container)
        // Repository kinds share one pattern: they create a Retrofit proxy for the API interface
        // and pair it with the shared `container.apiCaller`.
        3 -> {
            val api = container.retrofit.create(SafetyAlertApi::class.java)
            RemoteSafetyAlertRepository(api, container.apiCaller)
        }
        4 -> AppContainer.createSafetyAlertManager(container)
        5 -> AppContainer.createPeopleRepository(container)
        6 -> container.retrofit.create(ModerationApi::class.java)
        7 -> AppContainer.createModerationRepository(container)
        // Builds a separate Retrofit instance on `AppContainer.baseUrl()` and
        // `container.okHttpClient` instead of reusing `container.retrofit`.
        8 -> Retrofit.Builder()
            .baseUrl(AppContainer.baseUrl())
            .client(container.okHttpClient)
            .addConverterFactory(m9.a_2(l6.d_2()))
            .build()
        9 -> AppContainer.createAuthInterceptor(container)
        10 -> AppContainer.createRepliesRepository(container)
        11 -> AppContainer.createPlansRepository(container)
        12 -> AppContainer.createBadgeState(container)
        13 -> AppContainer.createFeedRepository(container)
        14 -> {
            val api = container.retrofit.create(SocialApi::class.java)
            RemoteSocialRepository(api, container.apiCaller)
        }
        15 -> AppContainer.createBlockRepository(container)
        16 -> AppContainer.createFriendRepository(container)
        17 -> AppContainer.createInviteRepository(container)
        18 -> {
            val api = container.retrofit.create(PushApi::class.java)
            PushRepository(api, container.apiCaller)
        }
        19 -> container.retrofit.create(AuthApi::class.java)
        20 -> {
            val api = container.retrofit.create(SafetyCircleApi::class.java)
            RemoteSafetyCircleRepository(api, container.apiCaller)
        }
        21 -> AppContainer.createRequestsRepository(container)
        22 -> AppContainer.createContactsRepository(container)
        23 -> container.retrofit.create(SafetyContactApi::class.java)
        24 -> {
            val api = container.retrofit.create(MomentApi::class.java)
            // The moment repository also receives the base URL, unlike the other repositories
            // built here.
            RemoteMomentRepository(api, container.apiCaller, AppContainer.baseUrl())
        }
        25 -> container.retrofit.create(EmergencyApi::class.java)
        // Reads `tokenStore` and `authApi` from the container when this branch runs, so both must
        // be obtainable at that point.
        26 -> AuthTokenRefresher(container.tokenStore, container.authApi)
        27 -> AppContainer.createMomentComposer(container)
        // The list order is fixed: the emergency handler comes first and the journey handler
        // second.
        28 -> listOf(container.emergencySessionHandler, container.journeySessionHandler)
        else -> AppContainer.createPushStatus(container)
    }
}
