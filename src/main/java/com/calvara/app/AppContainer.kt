package com.calvara.app

import com.calvara.app.feature.account.data.AccountRepository
import app.session.expiry.PendingDeletionStore
import alerts.CircleAlertRepository
import alerts.CircleAlertStore
import alerts.SafetyAlertRepository
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import coil.ImageLoader
import coil.memory.MemoryCache
import com.calvara.app.core.device.AndroidConnectivityMonitor
import com.calvara.app.core.device.BatteryLevelReader
import com.calvara.app.core.location.AndroidLocationProvider
import com.calvara.app.core.location.LocationProvider
import com.calvara.app.core.network.AgeGate
import com.calvara.app.core.network.ApiCallHandler
import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.network.SessionManager
import com.calvara.app.core.network.UploadTimeoutInterceptor
import com.calvara.app.core.push.CorePushRenderers
import com.calvara.app.core.push.DevicePushTokens
import com.calvara.app.core.push.NotificationAsk
import com.calvara.app.core.push.PendingNotificationTarget
import com.calvara.app.core.push.PushPreferences
import com.calvara.app.core.push.PushRegistration
import com.calvara.app.core.push.PushRenderer
import com.calvara.app.core.push.PushRepository
import com.calvara.app.core.push.PushRouter
import com.calvara.app.core.push.PushSwitches
import com.calvara.app.core.push.PushTokens
import com.calvara.app.core.push.PushTray
import com.calvara.app.core.push.PushType
import com.calvara.app.core.push.SystemPushTray
import com.calvara.app.core.textcheck.LexiconChecker
import com.calvara.app.core.textcheck.TextChecker
import com.calvara.app.feature.account.data.DataStorePendingDeletionStore
import com.calvara.app.feature.account.data.RemoteAccountRepository
import com.calvara.app.feature.account.data.remote.AccountApi
import com.calvara.app.feature.account.session.AccountDataWiper
import com.calvara.app.feature.account.session.SessionRenewer
import com.calvara.app.feature.auth.data.DataStoreSessionRepository
import com.calvara.app.feature.auth.data.SessionRefresher
import com.calvara.app.feature.auth.data.remote.AuthApi
import com.calvara.app.feature.auth.data.remote.AuthInterceptor
import com.calvara.app.feature.auth.domain.AuthFlow
import com.calvara.app.feature.auth.domain.AuthRepository
import com.calvara.app.feature.auth.domain.SessionRepository
import com.calvara.app.feature.circlealert.data.DataStoreCircleAlertStore
import com.calvara.app.feature.circlealert.data.RemoteCircleAlertRepository
import com.calvara.app.feature.circlealert.data.remote.CircleAlertApi
import com.calvara.app.feature.circlealert.session.CircleAlertCoordinator
import com.calvara.app.feature.emergency.data.DataStoreActiveEmergencyStore
import com.calvara.app.feature.emergency.data.remote.EmergencyApi
import com.calvara.app.feature.emergency.domain.ActiveEmergencyStore
import com.calvara.app.feature.emergency.domain.EmergencyLocationRepository
import com.calvara.app.feature.emergency.domain.EmergencyRepository
import com.calvara.app.feature.emergency.location.EmergencyLocationSharing
import com.calvara.app.feature.emergency.session.EmergencySessionManager
import com.calvara.app.feature.membership.data.IdPhotoFiles
import com.calvara.app.feature.membership.push.MembershipPushHandler
import com.calvara.app.feature.moderation.data.RemoteModerationRepository
import com.calvara.app.feature.moderation.data.remote.ModerationApi
import com.calvara.app.feature.moments.data.AudienceRepository
import com.calvara.app.feature.moments.data.MomentPhotoFiles
import com.calvara.app.feature.onboarding.data.DataStoreOnboardingRepository
import com.calvara.app.feature.replies.push.PushMessageBuilder
import com.calvara.app.feature.replies.ui.ReplyRefreshGate
import com.calvara.app.feature.safetycircle.data.CircleInAppRepository
import com.calvara.app.feature.safetycircle.data.RemoteSafetyCircleRepository
import com.calvara.app.feature.safetycircle.data.SafetyContactRemoteSource
import com.calvara.app.feature.safetycircle.data.remote.SafetyContactApi
import com.calvara.app.feature.safetycircle.push.CirclePushNotifier
import com.calvara.app.feature.safewalk.data.DataStoreActiveJourneyStore
import com.calvara.app.feature.safewalk.data.RemoteJourneyRepository
import com.calvara.app.feature.safewalk.data.remote.JourneyApi
import com.calvara.app.feature.safewalk.push.WalkPushHandler
import com.calvara.app.feature.safewalk.session.NotificationWalkNotifier
import com.calvara.app.feature.safewalk.session.SafeWalkController
import com.calvara.app.feature.safewalk.session.WalkAlarmScheduler
import com.calvara.app.feature.social.data.AndroidMediaSource
import com.calvara.app.feature.social.data.MediaPreparer
import com.calvara.app.feature.social.data.MediaSource
import com.calvara.app.feature.social.push.SocialPushHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.community.MembershipRepository
import app.community.MembershipStatus
import membership.StaffRepository
import moderation.ContentModerationRepository
import app.moderation.ModerationRepository
import app.moments.MomentLimits
import app.moments.MomentRepository
import moments.QuestionRepository
import app.moments.MomentService
import app.moments.SharingStatus
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import onboarding.OnboardingRepository
import app.chat.ConversationRepository
import retirement.OldSocialRetirement
import retirement.RiseRetirement
import retirement.SafetyTrimRetirement
import retirement.VaultRetirement
import retrofit2.Retrofit
import safetycircle.SafetyCircleRepository
import app.journey.ActiveJourneyStore
import services.PlayServices
import social.ReportRepository
import social.SocialRepository
import sos.SosLaunchRequest
import vault.VaultKeys
import java.time.Instant
import java.util.concurrent.TimeUnit

/**
 * Hand-rolled service locator: feature screens receive their dependencies from here,
 * constructed once per process.
 */
class AppContainer(context: Context) {

    /**
     * The application context is kept so this process-wide container holds no Activity.
     */
    private val appContext: Context = context.applicationContext

    val onboardingRepository: OnboardingRepository by lazy { DataStoreOnboardingRepository(appContext) }

    /** The persisted session. */
    val sessionStorage: SessionRepository by lazy { DataStoreSessionRepository(appContext) }

    /** Single source for the backend host — the client and the auth interceptor share it. */
    private val backendHttpUrl: HttpUrl by lazy {
        "https://api.calvara.example/".trim().let {
            if (it.endsWith("/")) it else "$it/"
        }.toHttpUrl()
    }

    /** Shared HTTP stack: one OkHttp client (auth interceptor) serving Retrofit and Coil. */
    val httpClient: OkHttpClient by lazy {
        // Each timeout applies separately to connect, read and write. OkHttp runs application
        // interceptors in the order they are added, so `AuthInterceptor` sees the request before
        // `UploadTimeoutInterceptor`.
        OkHttpClient.Builder()
            .connectTimeout(NETWORK_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(NETWORK_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(NETWORK_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .addInterceptor(AuthInterceptor(sessionStorage, backendHttpUrl))
            .addInterceptor(UploadTimeoutInterceptor())
            .build()
    }

    internal val retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(backendHttpUrl)
            .client(httpClient)
            .build()
    }

    internal val authApi: AuthApi by lazy { retrofit.create(AuthApi::class.java) }
    private val safetyContactApi: SafetyContactApi by lazy { retrofit.create(SafetyContactApi::class.java) }
    internal val emergencyApi: EmergencyApi by lazy { retrofit.create(EmergencyApi::class.java) }
    private val sessionRefresher: SessionRefresher by lazy { createSessionRefresher(appContext, backendHttpUrl) }
    val sessionEnder: SessionManager by lazy { SessionManager(sessionStorage, sessionRefresher) }
    val currentSession by lazy {
        // Eagerly starts collecting at once with a null seed. The value is null both before
        // storage has emitted and while signed out, so readers can't tell those two apart.
        sessionStorage.session.stateIn(applicationScope, SharingStarted.Eagerly, null)
    }

    /** The age gate, kept in memory only and shared with the API call handler. */
    val ageGate = AgeGate()

    /** Cross-screen verification context. */
    val pendingVerification = AuthFlow()

    val apiCallHandler: ApiCallHandler by lazy { ApiCallHandler(sessionEnder, ageGate) }
    val authRepository: AuthRepository by lazy {
        createAuthRepository(
            context = appContext,
            api = authApi,
            storage = sessionStorage,
            refresher = sessionRefresher,
            ageDecisionSource = ageGate,
        )
    }

    val socialRepository: SocialRepository by lazy {
        createSocialRepository(appContext, httpClient, ::backendHttpUrl)
    }
    val momentRepository: MomentRepository by lazy { createMomentRepository(appContext, apiCallHandler, sessionEnder) }
    val responseRepository: MomentService by lazy { createResponseRepository(appContext, apiCallHandler, sessionEnder) }
    val repliesRepository: ConversationRepository by lazy { createRepliesRepository(appContext, apiCallHandler, sessionEnder) }
    val repliesMarker: ReplyRefreshGate by lazy { createRepliesMarker(appContext) }
    val momentPhotoFiles by lazy { MomentPhotoFiles(appContext) }
    /**
     * The user id is read on each call rather than captured at construction. After a sign-out or
     * account switch it reflects the current session, or null.
     */
    val audienceMemory by lazy { AudienceRepository(appContext) { currentUser.first() } }
    val questionAdminRepository: QuestionRepository by lazy { createQuestionAdminRepository(appContext, apiCallHandler, sessionEnder) }
    val reportRepository: ReportRepository by lazy { createReportRepository(appContext, apiCallHandler, sessionEnder) }
    val contentModerationRepository: ContentModerationRepository by lazy {
        createContentModerationRepository(appContext, apiCallHandler, sessionEnder)
    }

    /** On-device text checker built from the bundled lexicon. Null when the lexicon can't be
     *  read or loaded. */
    val textCheck: TextChecker? by lazy {
        // `runCatching` turns any failure into null: a missing asset, a read error, or an
        // exception from the checker constructors. The lazy caches that null, so the lexicon is
        // not retried for the rest of the process. `use` closes the reader on both paths.
        runCatching {
            appContext.assets.open("textcheck/lexicon-v1.keys").bufferedReader().use { reader ->
                TextChecker(LexiconChecker(reader.readLines()))
            }
        }.getOrNull()
    }

    val mediaSource: MediaSource by lazy {
        AndroidMediaSource(MediaPreparer(appContext.contentResolver), Dispatchers.IO)
    }

    val imageLoader: ImageLoader by lazy {
        ImageLoader.Builder(appContext)
            .okHttpClient(httpClient)
            .memoryCache { MemoryCache.Builder(appContext).maxSizePercent(0.15).build() }
            .diskCache(null)
            .build()
    }

    val membershipRepository: MembershipRepository by lazy { createMembershipRepository(appContext, apiCallHandler, sessionEnder) }

    /** The ID photo's local file store. */
    val idPhotoFiles by lazy { IdPhotoFiles(appContext) }
    val staffRepository: StaffRepository by lazy { createStaffRepository(appContext, apiCallHandler, sessionEnder) }

    private val accountApi: AccountApi by lazy { retrofit.create(AccountApi::class.java) }

    val accountRepository: AccountRepository by lazy {
        RemoteAccountRepository(accountApi, apiCallHandler, sessionStorage, sessionEnder)
    }

    /** Device-local record of a pending account deletion. */
    val pendingDeletion: PendingDeletionStore by lazy { DataStorePendingDeletionStore(appContext) }
    val accountDataWiper: AccountDataWiper by lazy { createAccountDataWiper(appContext) }

    val safetyCircleRepository: SafetyCircleRepository by lazy {
        // The callback passes the contacts it receives on to `circleInAppRepository`.
        RemoteSafetyCircleRepository(SafetyContactRemoteSource(safetyContactApi, apiCallHandler)) { contacts ->
            circleInAppRepository.update(contacts)
        }
    }
    val emergencyRepository: EmergencyRepository by lazy { createEmergencyRepository(emergencyApi, apiCallHandler) }

    /**
     * `SupervisorJob` keeps one failing child from cancelling the scope and its siblings.
     * `Main.immediate` runs a launch from the main thread without re-dispatching, up to its first
     * suspension. Blocking work must move off the main thread explicitly, as the retirement jobs
     * do.
     */
    val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val locationProvider: LocationProvider by lazy { AndroidLocationProvider(appContext) }
    private val emergencyLocationRepository: EmergencyLocationRepository by lazy {
        createEmergencyLocationRepository(
            contacts = safetyCircleRepository,
            locationProvider = locationProvider,
            emergencyApi = emergencyApi,
            apiCallHandler = apiCallHandler,
            sessionEnder = sessionEnder,
        )
    }

    val emergencyLocationSharing by lazy {
        EmergencyLocationSharing(
            applicationScope,
            locationProvider,
            emergencyLocationRepository,
            BatteryLevelReader(appContext),
            AndroidConnectivityMonitor(appContext),
            sessionStorage.session,
        )
    }

    /** Whether the tracking service is running. */
    val trackingServiceRunning = MutableStateFlow(false)

    val activeEmergencyStore: ActiveEmergencyStore by lazy { DataStoreActiveEmergencyStore(appContext) }
    val sosRecorder: EmergencySessionManager by lazy {
        EmergencySessionManager(
            applicationScope,
            activeEmergencyStore,
            emergencyRepository,
            AndroidConnectivityMonitor(appContext).observeOnline(),
            sessionStorage.session,
            { trackingServiceRunning.value },
            { running -> trackingServiceRunning.value = running },
        )
    }

    private val journeyApi: JourneyApi by lazy { retrofit.create(JourneyApi::class.java) }
    val activeJourneyStore: ActiveJourneyStore by lazy { DataStoreActiveJourneyStore(appContext) }
    val safeWalk: SafeWalkController by lazy {
        SafeWalkController(
            applicationScope,
            RemoteJourneyRepository(journeyApi, apiCallHandler),
            activeJourneyStore,
            AndroidConnectivityMonitor(appContext),
            NotificationWalkNotifier(appContext),
            WalkAlarmScheduler(appContext),
            sessionStorage.session,
        ) { currentUser.first() }
    }

    private val circleAlertApi: CircleAlertApi by lazy { retrofit.create(CircleAlertApi::class.java) }
    val circleAlertRepository: CircleAlertRepository by lazy {
        RemoteCircleAlertRepository(circleAlertApi, apiCallHandler)
    }
    val safetyAlertRepository: SafetyAlertRepository by lazy {
        createSafetyAlertRepository(appContext, circleAlertRepository)
    }
    private val circleAlertStore: CircleAlertStore by lazy { DataStoreCircleAlertStore(appContext) }
    val circleAlertCoordinator: CircleAlertCoordinator by lazy {
        CircleAlertCoordinator(
            applicationScope,
            circleAlertStore,
            circleAlertRepository,
            emergencyLocationSharing.state,
            sessionStorage.session,
        )
    }

    /**
     * This is an eager field, but the lazies above (`audienceMemory`, `safeWalk`, `pushRenderers`,
     * `pushRouter`) capture it in lambdas. Those lazies must not be forced before this line runs.
     * The init block first touches them below this line.
     */
    private val currentUser = sessionStorage.session.map { it?.userId }

    private val moderationApi: ModerationApi by lazy { retrofit.create(ModerationApi::class.java) }
    val moderationRepository: ModerationRepository by lazy {
        RemoteModerationRepository(moderationApi, apiCallHandler)
    }
    val riseRetirement by lazy { RiseRetirement(appContext.filesDir) }
    val vaultRetirement by lazy { VaultRetirement(appContext.filesDir, appContext.cacheDir) }
    val safetyTrimRetirement by lazy { SafetyTrimRetirement(appContext.filesDir) }
    val oldSocialRetirement by lazy {
        OldSocialRetirement(appContext.filesDir, appContext.cacheDir, VaultKeys.Companion::forgetRetiredKey)
    }

    /** A pending launch-SOS request. */
    val sosLaunchRequest = SosLaunchRequest()

    /** A pending notification tap. */
    val pushOpenRequest = PendingNotificationTarget()
    val notificationAsk by lazy {
        NotificationAsk(
            applicationScope,
            pushPreferences,
            { NotificationManagerCompat.from(appContext).areNotificationsEnabled() },
            { Instant.now() },
            { PlayServices.isAvailable(appContext) },
        )
    }
    val pushPreferences by lazy { PushPreferences(appContext) }

    val pushTray: PushTray by lazy { SystemPushTray(appContext) }

    val pushTokens: PushTokens by lazy { DevicePushTokens(appContext) }

    val pushRepository: PushRepository by lazy { createPushRepository(appContext, apiCallHandler, sessionEnder) }
    val pushRegistration: PushRegistration by lazy { createPushRegistration(pushTokens) }
    val circleInAppRepository: CircleInAppRepository by lazy { createCircleInAppRepository() }
    /**
     * With `Map.plus`, a later entry replaces an earlier one with the same key. The explicit
     * `mapOf` entries at the end therefore win over any renderer the handlers above also register
     * for those types.
     */
    private val pushRenderers: Map<PushType, PushRenderer> by lazy {
        PushMessageBuilder(
            appContext,
            momentRepository,
            responseRepository,
            repliesRepository,
        ) { currentUser.first() }.buildHandlers() +
            CorePushRenderers(appContext).renderers() +
            CirclePushNotifier(appContext, circleInAppRepository).renderers() +
            mapOf(
                PushType.OMW_REMINDER to WalkPushHandler(safeWalk).renderer(),
                PushType.PEOPLE_REQUEST to SocialPushHandler(appContext, socialRepository).renderer(),
                PushType.MEMBERSHIP_DECIDED to MembershipPushHandler(appContext, membershipRepository).renderer(),
            )
    }
    val pushRouter by lazy {
        PushRouter(
            pushRenderers,
            pushTray,
            { (appContext as? CalvaRaApp)?.visibilityTracker?.isForeground?.value == true },
            { currentUser.first() },
        )
    }

    /**
     * Kotlin runs property initializers and init blocks in the order they appear, so this block
     * has to stay below `applicationScope`, `currentUser`, `trackingServiceRunning` and the other
     * eagerly set fields it reaches. Moved higher, those fields would still be null when the
     * lambdas and lazies below first read them.
     */
    init {
        // Each retirement runs in its own IO coroutine, so a slow or failing one doesn't hold up
        // the others or startup.
        applicationScope.launch(Dispatchers.IO) { riseRetirement.retire() }
        applicationScope.launch(Dispatchers.IO) { vaultRetirement.retire() }
        applicationScope.launch(Dispatchers.IO) { safetyTrimRetirement.retire() }
        applicationScope.launch(Dispatchers.IO) { oldSocialRetirement.retire() }
        // Touched here so they start with the process.
        currentSession
        // Forcing this also constructs `emergencyLocationSharing`, whose state it consumes.
        circleAlertCoordinator
        sosRecorder
        applicationScope.launch { syncNotificationChannels() }
        // The flag is true whenever the session carries a user id, and false when signed out.
        pushRegistration.start(
            applicationScope,
            sessionStorage.session.map { it?.userId }.map { it != null },
        )
        applicationScope.launch { pushTokens.refresh() }
        (appContext as? CalvaRaApp)?.let { app ->
            val tracker = app.visibilityTracker
            // Re-syncs each time the app returns to the foreground, so channels blocked in system
            // settings meanwhile are picked up. If `isForeground` is null, nothing is collected
            // and the coroutine ends.
            applicationScope.launch {
                tracker.isForeground?.collect { foreground -> if (foreground) syncNotificationChannels() }
            }
        }
        applicationScope.launch { safeWalk.restore() }
        // The keep-alive input is true while location sharing or a walk is active. Example:
        // sharing=false, walking=true gives true. The instance is not stored.
        SessionRenewer(
            applicationScope,
            sessionStorage.session,
            combine(
                emergencyLocationSharing.state.map { it.isActive },
                safeWalk.state.map { it.isActive },
            ) { sharing, walking -> sharing || walking },
            accountRepository::renewToken,
        ) { clearLocalSessionState() }
        // Restores are launched separately so a failure in one does not stop the others.
        applicationScope.launch { sosRecorder.restore() }
        applicationScope.launch { circleAlertCoordinator.restore() }
    }

    /** Clears the device-local emergency, journey and circle-alert state. */
    private suspend fun clearLocalSessionState() {
        // These clears run in sequence. If one throws, the stores after it are left uncleared.
        activeEmergencyStore.clear()
        activeJourneyStore.clear()
        circleAlertStore.clear()
    }

    /** Turns off each push switch whose channel is blocked in the system settings and saves the
     *  result when anything changed. No-op while signed out or when push tokens are unavailable. */
    private suspend fun syncNotificationChannels() {
        // Each of these early returns makes the sync a silent no-op. That includes a failed fetch,
        // since a Failure yields no switches to compare.
        if (!pushTokens.isAvailable()) return
        sessionStorage.session.first() ?: return
        val manager = appContext.getSystemService(NotificationManager::class.java) ?: return
        val result = pushRepository.fetchSwitches()
        val switches = (result as? ApiResult.Success)?.data ?: return

        fun isBlocked(channelId: String): Boolean {
            // `getNotificationChannel` returns null for a channel that hasn't been created yet.
            // Null counts as not blocked, so the server's value is kept.
            val channel = manager.getNotificationChannel(channelId)
            return channel != null && channel.importance == NotificationManager.IMPORTANCE_NONE
        }

        // Switches only ever go from on to off here. A switch the server already has off stays off
        // whatever the channel says. `planInvites` and `planUpdates` share the "irl_plans"
        // channel, so blocking that one channel turns both off. Example: replies=true with
        // "irl_replies" at IMPORTANCE_NONE becomes false and gets saved.
        val synced = PushSwitches(
            switches.replies && !isBlocked("irl_replies"),
            switches.planInvites && !isBlocked("irl_plans"),
            switches.planUpdates && !isBlocked("irl_plans"),
            switches.people && !isBlocked("irl_people"),
            switches.staff && !isBlocked("irl_staff"),
        )
        // Skips the save call when no switch was turned off.
        if (synced == switches) return
        pushRepository.saveSwitches(synced)
    }

    /** Fetches the membership status and derives the sharing status from it. */
    suspend fun checkMembershipStatus(): ApiResult<SharingStatus> {
        // A Failure is returned unchanged. Only the MEMBER state marks the service area approved.
        // A null membership passes a null `verifiedAt` to `newMemberEnd`.
        return when (val result = membershipRepository.getStatus()) {
            is ApiResult.Success -> ApiResult.Success(
                SharingStatus(
                    newMemberWindowEndsAt = MomentLimits.newMemberEnd(
                        verifiedAt = result.data.membership?.verifiedAt,
                        now = Instant.now(),
                    ),
                    serviceAreaApproved = result.data.state == MembershipStatus.MEMBER,
                ),
            )
            is ApiResult.Failure -> result
        }
    }

    private companion object {
        /**
         * Fifteen seconds, used for each of the three client timeouts.
         */
        const val NETWORK_TIMEOUT_SECONDS: Long = 15
    }
}
