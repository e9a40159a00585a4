/*
 * Builds the container's account, session, moderation, membership, emergency and journey
 * dependencies. `invoke` picks one branch by `kind`: it calls a static `AppContainer` builder,
 * creates a Retrofit service from `container.retrofit`, or wraps such a service with
 * `container.apiCaller`. Two branches create further provider objects tied to this same container:
 * `SessionClearAction`, `AuthEventHandler` and an `ApiServiceFactory`. Like its sibling factory it
 * caches nothing, and any kind outside 0–28 falls to `createJourneyRepository`.
 */
package com.calvara.app

import com.calvara.app.core.push.PushSubscriptionManager
import com.calvara.app.feature.account.data.remote.AccountApi
import com.calvara.app.feature.account.session.SessionPruner
import com.calvara.app.feature.auth.data.AuthRepositoryImpl
import com.calvara.app.feature.emergency.data.RemoteEmergencyLocationRepository
import com.calvara.app.feature.emergency.data.RemoteEmergencyRepository
import com.calvara.app.feature.membership.data.MembershipRepository
import com.calvara.app.feature.membership.data.RemoteStaffRepository
import com.calvara.app.feature.membership.data.remote.MembershipApi
import com.calvara.app.feature.membership.data.remote.StaffApi
import com.calvara.app.feature.moderation.data.RemoteContentModerationRepository
import com.calvara.app.feature.moderation.data.remote.ContentModerationApi
import com.calvara.app.feature.moments.data.QuestionAdminApi
import com.calvara.app.feature.moments.data.RemoteQuestionAdminRepository
import com.calvara.app.feature.safewalk.data.remote.JourneyApi
import com.calvara.app.feature.social.data.RemoteReportRepository
import com.calvara.app.feature.social.data.remote.ReportApi

/** Provider bodies for the container's lazy dependencies; [kind] selects the one [invoke] builds. */
class AuthAndAccountServiceFactory(@JvmField val container: AppContainer, @JvmField val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        // The pruner gets exactly one clear action, built on this container with a null second
        // argument, plus the container's session store.
        0 -> SessionPruner(listOf(SessionClearAction(container, null)), container.sessionStore)
        // `AuthEventHandler` is created on this container with null as its second argument and
        // passed as the repository's last dependency.
        1 -> AuthRepositoryImpl(
            container.authApi,
            container.tokenStore,
            container.networkMonitor,
            AuthEventHandler(container, null),
        )
        // `register` is passed as a bound reference, so `container.pushRepository` is read once,
        // when this branch runs. The last argument is `ApiServiceFactory` kind 29, which has no
        // explicit branch there and so produces `AppContainer.createPushStatus(container)` each
        // time it is invoked.
        2 -> PushSubscriptionManager(
            container.pushTokenProvider,
            container.pushRepository::register,
            container.pushSettings,
            ApiServiceFactory(container, 29),
        )
        3 -> AppContainer.createSessionRepository(container)
        4 -> AppContainer.createAccountRepository(container)
        5 -> AppContainer.createProfileRepository(container)
        6 -> {
            val api = container.retrofit.create(QuestionAdminApi::class.java)
            RemoteQuestionAdminRepository(api, container.apiCaller)
        }
        7 -> {
            val api = container.retrofit.create(ReportApi::class.java)
            RemoteReportRepository(api, container.apiCaller)
        }
        8 -> {
            val api = container.retrofit.create(ContentModerationApi::class.java)
            // Content moderation, like the moment repository, also takes the base URL.
            RemoteContentModerationRepository(api, container.apiCaller, AppContainer.baseUrl())
        }
        9 -> AppContainer.createModerationGate(container)
        10 -> AppContainer.createMomentsRepository(container)
        11 -> AppContainer.createQuestionRepository(container)
        12 -> {
            val api = container.retrofit.create(MembershipApi::class.java)
            MembershipRepository(api, container.apiCaller)
        }
        13 -> AppContainer.createMembershipGate(container)
        14 -> AppContainer.createStaffGate(container)
        15 -> {
            val api = container.retrofit.create(StaffApi::class.java)
            RemoteStaffRepository(api, container.apiCaller)
        }
        16 -> container.retrofit.create(AccountApi::class.java)
        17 -> AppContainer.createAccountService(container)
        18 -> AppContainer.createAccountDeletion(container)
        19 -> AppContainer.createEmergencyContacts(container)
        // The two emergency repositories share `container.emergencyApi` instead of each creating a
        // proxy from `container.retrofit`.
        20 -> RemoteEmergencyRepository(container.emergencyApi, container.apiCaller)
        21 -> AppContainer.createEmergencySession(container)
        22 -> RemoteEmergencyLocationRepository(container.emergencyApi, container.apiCaller)
        23 -> AppContainer.createSosController(container)
        24 -> AppContainer.createLocationSharing(container)
        25 -> AppContainer.createCheckInScheduler(container)
        26 -> AppContainer.createSafeWalkTracker(container)
        27 -> AppContainer.createJourneyPlanner(container)
        28 -> container.retrofit.create(JourneyApi::class.java)
        else -> AppContainer.createJourneyRepository(container)
    }
}
