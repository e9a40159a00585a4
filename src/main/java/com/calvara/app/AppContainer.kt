/*
 * Builds the app's shared objects once per process and hands them to screens. One OkHttp client
 * with an auth interceptor serves both Retrofit and Coil, and every remote repository shares one
 * ApiClient. Long-lived coordinators run in a supervisor scope on the main dispatcher. Most
 * members are lazy, so they are built on first access rather than in declaration order, and init
 * forces several of them to start with the process. The init block also starts storage cleanups,
 * ties push registration and channel switches to the session and app visibility, recovers a walk,
 * and starts token renewal.
 */
package com.calvara.app

import com.calvara.app.feature.account.data.AccountRepository
import app.session.expiry.PendingDeletionStore
import app.alerts.CircleAlertRepository
import app.alerts.CircleAlertStore
import app.alerts.SafetyAlertRepository
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import coil.ImageLoader
import coil.memory.MemoryCache
import com.calvara.app.core.device.AndroidConnectivityMonitor
import com.calvara.app.core.device.BatteryLevelReader
import com.calvara.app.core.location.FusedLocationProvider
import com.calvara.app.core.location.LocationProvider
import com.calvara.app.core.network.AgeGate
import com.calvara.app.core.network.ApiClient
import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.network.SessionManager
import com.calvara.app.core.network.UploadTimeoutInterceptor
import com.calvara.app.core.push.FirebaseTokenManager
import com.calvara.app.core.push.IrlNotifier
import com.calvara.app.core.push.NotificationAsk
import com.calvara.app.core.push.PendingNotificationTarget
import com.calvara.app.core.push.PushPreferences
import com.calvara.app.core.push.PushRegistration
import com.calvara.app.core.push.PushEventTransform
import com.calvara.app.core.push.PushNotifier
import com.calvara.app.core.push.PushApi
import com.calvara.app.core.push.PushPolicy
import com.calvara.app.core.push.IrlSession
import com.calvara.app.core.push.PushStatusSource
import com.calvara.app.core.push.PushSubscriptionManager
import com.calvara.app.core.push.PushRepository
import com.calvara.app.core.push.PushRouter
import com.calvara.app.core.push.PushSwitches
import com.calvara.app.core.push.PushType
import com.calvara.app.core.textcheck.LexiconChecker
import com.calvara.app.core.textcheck.TextChecker
import com.calvara.app.feature.account.data.DataStorePendingDeletionStore
import com.calvara.app.feature.account.data.remote.AccountApi
import com.calvara.app.feature.account.session.SessionPruner
import com.calvara.app.feature.account.session.SessionRenewer
import com.calvara.app.feature.auth.data.AuthRepositoryImpl
import com.calvara.app.feature.auth.data.DataStoreSessionStorage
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
import com.calvara.app.feature.emergency.data.RemoteEmergencyLocationRepository
import com.calvara.app.feature.emergency.data.RemoteEmergencyRepository
import com.calvara.app.feature.emergency.data.remote.EmergencyApi
import com.calvara.app.feature.emergency.domain.EmergencyRepository
import com.calvara.app.feature.emergency.domain.EmergencySyncRepository
import com.calvara.app.feature.emergency.domain.LocationBatchUploader
import com.calvara.app.feature.emergency.location.EmergencyLocationSharing
import com.calvara.app.feature.emergency.session.EmergencySessionManager
import com.calvara.app.feature.membership.data.IdPhotoFiles
import com.calvara.app.feature.membership.push.MembershipPushHandler
import com.calvara.app.feature.moderation.data.RemoteModerationRepository
import com.calvara.app.feature.moderation.data.remote.ModerationApi
import com.calvara.app.feature.moments.data.AudienceRepository
import com.calvara.app.feature.moments.data.RemoteMomentRepository
import com.calvara.app.feature.moments.data.RemoteQuestionAdminRepository
import com.calvara.app.feature.moments.data.RemoteResponseRepository
import com.calvara.app.feature.moments.data.QuestionAdminApi
import com.calvara.app.feature.moments.data.remote.MomentApi
import com.calvara.app.feature.moments.data.remote.ResponseApi
import com.calvara.app.feature.replies.data.RemoteRepliesRepository
import com.calvara.app.feature.replies.data.RepliesApi
import com.calvara.app.feature.moderation.data.RemoteContentModerationRepository
import com.calvara.app.feature.moderation.data.remote.ContentModerationApi
import com.calvara.app.feature.membership.data.RemoteStaffRepository
import com.calvara.app.feature.membership.data.remote.MembershipApi
import com.calvara.app.feature.membership.data.remote.StaffApi
import com.calvara.app.feature.social.data.RemoteReportRepository
import com.calvara.app.feature.social.data.RemoteSocialRepository
import com.calvara.app.feature.social.data.remote.ReportApi
import com.calvara.app.feature.social.data.remote.SocialApi
import com.calvara.app.feature.circlealert.data.RemoteSafetyAlertRepository
import com.calvara.app.feature.circlealert.data.remote.SafetyAlertApi
import com.calvara.app.feature.safetycircle.data.ContactSyncRepository
import com.calvara.app.feature.safetycircle.data.CircleApi
import com.calvara.app.feature.moments.data.MomentPhotoFiles
import com.calvara.app.feature.onboarding.data.DataStoreOnboardingRepository
import com.calvara.app.feature.replies.push.PushMessageBuilder
import com.calvara.app.feature.replies.ui.ReplyRefreshGate
import com.calvara.app.feature.safetycircle.data.CircleInAppRepository
import com.calvara.app.feature.safetycircle.data.RemoteSafetyCircleRepository
import com.calvara.app.feature.safetycircle.data.remote.SafetyContactApi
import com.calvara.app.feature.safetycircle.push.CirclePushNotifier
import com.calvara.app.feature.safewalk.data.DataStoreActiveJourneyStore
import com.calvara.app.feature.safewalk.data.RemoteJourneyRepository
import com.calvara.app.feature.safewalk.data.remote.JourneyApi
import com.calvara.app.feature.safewalk.push.WalkPushHandler
import com.calvara.app.feature.safewalk.session.NotificationWalkNotifier
import com.calvara.app.feature.safewalk.session.SafeWalkController
import com.calvara.app.feature.safewalk.session.SafeWalkSession
import com.calvara.app.feature.safewalk.session.WalkAlarmScheduler
import com.calvara.app.feature.social.data.AndroidMediaSource
import com.calvara.app.feature.social.data.MediaPreparer
import com.calvara.app.feature.social.data.ProfileImageProcessor
import com.calvara.app.feature.social.push.SocialPushHandler
import com.google.gson.Gson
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
import app.community.StaffAdminRepository
import app.community.MembershipStatus
import app.moderation.CaseRepository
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
import app.contact.ContactRepository
import app.storage.EvidenceVault
import app.storage.StorageCleaner
import retirement.RiseRetirement
import retirement.SafetyTrimRetirement
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import app.community2.ConnectionApi
import app.community2.ModerationApi2
import app.journey.ActiveJourneyStore
import services.PlayServices
import sos.SosLaunchRequest
import java.time.Instant
import java.util.concurrent.TimeUnit

/**
 * Hand-rolled service locator: feature screens receive their dependencies from here,
 * constructed once per process.
 */
class AppContainer(context: Context) {

    /**
     * The application context is kept rather than the one passed in, because this container lives
     * as long as the process and must not hold on to an Activity.
     */
    private val appContext: Context = context.applicationContext

    val onboardingRepository: OnboardingRepository by lazy { DataStoreOnboardingRepository(appContext) }

    /** The persisted session. */
    val sessionStorage: SessionRepository by lazy { DataStoreSessionStorage(appContext) }

    /** Single source for the backend host — the client and the auth interceptor share it. */
    private val backendHttpUrl: HttpUrl by lazy {
        System.getProperty("calvara.backend", "https://api.calvara.example/").trim().let {
            if (it.endsWith("/")) it else "$it/"
        }.toHttpUrl()
    }

    /** Shared HTTP stack: one OkHttp client (auth interceptor) serving Retrofit and Coil. */
    val httpClient: OkHttpClient by lazy {
        // Connect, read and write timeouts are each NETWORK_TIMEOUT_SECONDS. Application
        // interceptors run in the order they are added, so the auth interceptor handles every
        // request before the upload timeout interceptor does.
        OkHttpClient.Builder()
            .connectTimeout(NETWORK_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(NETWORK_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(NETWORK_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .addInterceptor(AuthInterceptor(sessionStorage, backendHttpUrl))
            .addInterceptor(UploadTimeoutInterceptor())
            .build()
    }

    /**
     * The base URL is the same value handed to AuthInterceptor, so the requests Retrofit builds
     * target the host the interceptor is configured with. Responses are converted with a default
     * Gson instance.
     */
    internal val retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(backendHttpUrl)
            .client(httpClient)
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .build()
    }

    /**
     * Each retrofit.create call builds the API proxy only when the lazy is first read, and that
     * proxy is reused afterwards.
     */
    internal val authApi: AuthApi by lazy { retrofit.create(AuthApi::class.java) }
    private val safetyContactApi: SafetyContactApi by lazy { retrofit.create(SafetyContactApi::class.java) }
    internal val emergencyApi: EmergencyApi by lazy { retrofit.create(EmergencyApi::class.java) }
    /**
     * The refresher uses the same session storage and auth API as sign-in, so refreshed tokens
     * land in the store the interceptor reads.
     */
    private val sessionRefresher: SessionRefresher by lazy { SessionRefresher(sessionStorage, authApi) }
    /**
     * This single SessionManager instance is shared by ApiClient, the auth repository and the
     * account repository.
     */
    val sessionEnder: SessionManager by lazy { SessionManager(sessionStorage, sessionRefresher) }
    /**
     * SharingStarted.Eagerly starts collecting storage at once in applicationScope. The value is
     * null until storage emits, so an early reader can see null even when a session is saved. init
     * touches this so collection begins at startup.
     */
    val currentSession by lazy {
        sessionStorage.session.stateIn(applicationScope, SharingStarted.Eagerly, null)
    }

    /** The age gate, kept in memory only and shared with the API call handler. */
    val ageGate = AgeGate()

    /** Cross-screen verification context. */
    val pendingVerification = AuthFlow()

    /**
     * Every remote repository below receives this one handler, so they all share the same session
     * manager and the same in-memory age gate.
     */
    val apiCallHandler: ApiClient by lazy { ApiClient(sessionEnder, ageGate) }
    /**
     * A bound reference evaluates its receiver when the reference is created. Building the auth
     * repository therefore also builds accountDataWiper and, through it, pendingDeletion.
     */
    val authRepository: AuthRepository by lazy {
        // On an account switch the previous account's local data is wiped.
        AuthRepositoryImpl(authApi, sessionStorage, sessionEnder, accountDataWiper::pruneUpTo)
    }

    val socialRepository: ConnectionApi by lazy {
        RemoteSocialRepository(retrofit.create(SocialApi::class.java), apiCallHandler)
    }
    /**
     * The repository receives the backend URL as a string, which always ends with '/' because of
     * the normalisation above.
     */
    val momentRepository: MomentRepository by lazy { RemoteMomentRepository(retrofit.create(MomentApi::class.java), apiCallHandler, backendHttpUrl.toString()) }
    val responseRepository: MomentService by lazy { RemoteResponseRepository(retrofit.create(ResponseApi::class.java), apiCallHandler) }
    val repliesRepository: ConversationRepository by lazy { RemoteRepliesRepository(retrofit.create(RepliesApi::class.java), apiCallHandler) }
    /**
     * Wraps the same replies repository instance that the push renderers use.
     */
    val repliesMarker: ReplyRefreshGate by lazy { ReplyRefreshGate(repliesRepository) }
    internal val momentPhotoFiles by lazy { MomentPhotoFiles(appContext) }
    /**
     * The lambda suspends until currentUser emits and reads the session's user id at call time. It
     * yields null while signed out.
     */
    internal val audienceMemory by lazy { AudienceRepository(appContext) { currentUser.first() } }
    val questionAdminRepository: QuestionRepository by lazy { RemoteQuestionAdminRepository(retrofit.create(QuestionAdminApi::class.java), apiCallHandler) }
    val reportRepository: ModerationApi2 by lazy { RemoteReportRepository(retrofit.create(ReportApi::class.java), apiCallHandler) }
    val contentModerationRepository: CaseRepository by lazy {
        // Gets the same normalised backend URL string as the moment repository.
        RemoteContentModerationRepository(retrofit.create(ContentModerationApi::class.java), apiCallHandler, backendHttpUrl.toString())
    }

    /** On-device text checker built from the bundled lexicon. Null when the lexicon can't be
     *  read or loaded. */
    internal val textCheck: TextChecker? by lazy {
        // runCatching turns any failure into null, whether opening the asset, reading it or
        // constructing the checker. use closes the reader on success and on failure. The whole
        // lexicon is read into memory with readLines.
        runCatching {
            appContext.assets.open("textcheck/lexicon-v1.keys").bufferedReader().use { reader ->
                TextChecker(LexiconChecker(reader.readLines()))
            }
        }.getOrNull()
    }

    /**
     * The media source is given Dispatchers.IO, and profile images are processed through the app's
     * content resolver.
     */
    val mediaSource: MediaPreparer by lazy {
        AndroidMediaSource(ProfileImageProcessor(appContext.contentResolver), Dispatchers.IO)
    }

    /**
     * Coil shares httpClient, so image requests pass through the same interceptors and 15-second
     * timeouts as API calls. The memory cache is capped at 15% of the app's available memory. With
     * no disk cache, an image evicted from memory or lost with the process is fetched again.
     */
    val imageLoader: ImageLoader by lazy {
        ImageLoader.Builder(appContext)
            .okHttpClient(httpClient)
            .memoryCache { MemoryCache.Builder(appContext).maxSizePercent(0.15).build() }
            .diskCache(null)
            .build()
    }

    val membershipRepository: MembershipRepository by lazy {
        // The concrete class is written with its full name because its simple name matches the
        // imported app.community interface used as the declared type.
        com.calvara.app.feature.membership.data.MembershipRepository(retrofit.create(MembershipApi::class.java), apiCallHandler)
    }

    /** The ID photo's local file store. */
    val idPhotoFiles by lazy { IdPhotoFiles(appContext) }
    val staffRepository: StaffAdminRepository by lazy { RemoteStaffRepository(retrofit.create(StaffApi::class.java), apiCallHandler) }

    private val accountApi: AccountApi by lazy { retrofit.create(AccountApi::class.java) }

    val accountRepository: AccountRepository by lazy {
        // Shares the session storage and session manager with authentication, so account actions
        // see the same session.
        AccountRepository(accountApi, apiCallHandler, sessionStorage, sessionEnder)
    }

    /** Device-local record of a pending account deletion. */
    val pendingDeletion: PendingDeletionStore by lazy { DataStorePendingDeletionStore(appContext) }
    /**
     * The pruner gets a one-element list of wipe callbacks plus the pending-deletion store.
     * Passing this is possible because the lazy runs only after construction has finished.
     */
    internal val accountDataWiper by lazy { SessionPruner(listOf(AccountDataWiperCoroutine(this)::invoke), pendingDeletion) }

    val safetyCircleRepository: ContactRepository by lazy {
        // The callback passes the contacts it receives on to the circle alert coordinator.
        ContactSyncRepository(RemoteSafetyCircleRepository(safetyContactApi, apiCallHandler), AppContainerConsumer(1, this))
    }
    /**
     * Used by sosRecorder, and built when sosRecorder is forced in init.
     */
    val emergencyRepository: EmergencySyncRepository by lazy { RemoteEmergencyRepository(emergencyApi, apiCallHandler) }

    /**
     * SupervisorJob keeps one failed child from cancelling its siblings or the scope.
     * Main.immediate runs a launch started on the main thread right away, up to its first
     * suspension. Lazies above can name this scope because they are only evaluated after this line
     * has run.
     */
    val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Shared by emergency location sharing only.
     */
    private val locationProvider: LocationProvider by lazy { FusedLocationProvider(appContext) }
    private val emergencyLocationRepository: LocationBatchUploader by lazy {
        RemoteEmergencyLocationRepository(emergencyApi, apiCallHandler)
    }

    /**
     * Takes the session flow directly, so sharing can react to sign-in and sign-out. This member,
     * sosRecorder and safeWalk each build their own AndroidConnectivityMonitor rather than sharing
     * one.
     */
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

    /**
     * The same store is cleared by clearLocalSessionState.
     */
    val activeEmergencyStore: EmergencyRepository by lazy { DataStoreActiveEmergencyStore(appContext) }
    /**
     * The participant list is a lambda, so emergencyLocationSharing and circleAlertCoordinator are
     * resolved only when the manager calls it, not while it is being built.
     */
    val sosRecorder: EmergencySessionManager by lazy {
        EmergencySessionManager(
            applicationScope,
            activeEmergencyStore,
            emergencyRepository,
            AndroidConnectivityMonitor(appContext).isOnline,
            currentUser,
            { listOf(emergencyLocationSharing, circleAlertCoordinator) },
            AppContainerConsumer(0, this),
        )
    }

    private val journeyApi: JourneyApi by lazy { retrofit.create(JourneyApi::class.java) }
    val activeJourneyStore: ActiveJourneyStore by lazy { DataStoreActiveJourneyStore(appContext) }
    /**
     * The notifier's lambda reads safeWalk from inside its own initializer. That works only if the
     * notifier does not call it during construction, since the lazy has no value until
     * SafeWalkSession returns. The trailing lambda supplies the current user id on demand.
     */
    val safeWalk: SafeWalkSession by lazy {
        SafeWalkSession(
            applicationScope,
            RemoteJourneyRepository(journeyApi, apiCallHandler),
            activeJourneyStore,
            AndroidConnectivityMonitor(appContext),
            NotificationWalkNotifier(appContext) { safeWalk.state.value.journey?.id },
            WalkAlarmScheduler(appContext),
            sessionStorage.session,
        ) { currentUser.first() }
    }

    private val circleAlertApi: CircleAlertApi by lazy { retrofit.create(CircleAlertApi::class.java) }
    /**
     * Shares circleAlertApi with nothing else here; the coordinator reaches the API through this
     * repository.
     */
    val circleAlertRepository: CircleAlertRepository by lazy {
        RemoteCircleAlertRepository(circleAlertApi, apiCallHandler)
    }
    val safetyAlertRepository: SafetyAlertRepository by lazy {
        RemoteSafetyAlertRepository(retrofit.create(SafetyAlertApi::class.java), apiCallHandler)
    }
    private val circleAlertStore: CircleAlertStore by lazy { DataStoreCircleAlertStore(appContext) }
    /**
     * Reading emergencyLocationSharing.state here forces the sharing object to be built as well.
     * init touches this coordinator before sosRecorder, so both exist by the time the recorder's
     * participant lambda runs.
     */
    internal val circleAlertCoordinator: CircleAlertCoordinator by lazy {
        CircleAlertCoordinator(
            applicationScope,
            circleAlertStore,
            circleAlertRepository,
            emergencyLocationSharing.state,
            sessionStorage.session,
        )
    }

    /**
     * A cold flow: each collector re-collects the session and maps it to the user id, or null when
     * signed out. It is a plain property, set in declaration order during construction. It is
     * ready before init runs, so lazies that read it can be forced there.
     */
    private val currentUser = sessionStorage.session.map { it?.user?.id }

    private val moderationApi: ModerationApi by lazy { retrofit.create(ModerationApi::class.java) }
    val moderationRepository: ModerationRepository by lazy {
        RemoteModerationRepository(moderationApi, apiCallHandler)
    }
    /**
     * The four cleanup objects below receive the app's files directory, and some also the cache
     * directory. init runs each of them once on Dispatchers.IO.
     */
    val riseRetirement by lazy { RiseRetirement(appContext.filesDir) }
    val vaultRetirement by lazy { EvidenceVault(appContext.filesDir, appContext.cacheDir) }
    val safetyTrimRetirement by lazy { SafetyTrimRetirement(appContext.filesDir) }
    val oldSocialRetirement by lazy {
        StorageCleaner(appContext.filesDir, appContext.cacheDir, VaultDeleteAction())
    }

    /** A pending launch-SOS request. */
    val sosLaunchRequest = SosLaunchRequest()

    /** A pending notification tap. */
    val pushOpenRequest = PendingNotificationTarget()
    /**
     * Each condition is a lambda evaluated when the ask needs it. The API-level check is true from
     * Android 13, the first version with a runtime notification permission. pushPreferences is
     * declared later but is lazy, so it resolves at first use.
     */
    val notificationAsk by lazy {
        NotificationAsk(
            applicationScope,
            pushPreferences,
            { PlayServices.isAvailable(appContext) },
            { Build.VERSION.SDK_INT >= 33 },
            { NotificationManagerCompat.from(appContext).areNotificationsEnabled() },
        )
    }
    val pushPreferences by lazy { PushPreferences(appContext) }

    val pushTray: PushSubscriptionManager by lazy { IrlNotifier(appContext) }

    val pushTokens: PushStatusSource by lazy { FirebaseTokenManager(appContext) }

    val pushRepository: PushRepository by lazy { PushRepository(retrofit.create(PushApi::class.java), apiCallHandler) }
    /**
     * The last argument re-reads the system notification setting each time registration asks for
     * it.
     */
    val pushRegistration: PushRegistration by lazy {
        PushRegistration(pushTokens, PushRegistrationRef(pushRepository), pushTray, { NotificationManagerCompat.from(appContext).areNotificationsEnabled() })
    }
    val circleInAppRepository: CircleInAppRepository by lazy { CircleInAppRepository(retrofit.create(CircleApi::class.java), apiCallHandler) }
    /**
     * The maps are joined with +, where a later map wins on a duplicate key. PushNotifier entries
     * override PushMessageBuilder's, the circle handlers override both, and the three explicit
     * entries override everything before them. Building this forces safeWalk, socialRepository and
     * membershipRepository. The showContent preference is read at render time, not once.
     */
    private val pushRenderers: Map<PushType, PushEventTransform> by lazy {
        PushMessageBuilder(
            appContext,
            momentRepository,
            responseRepository,
            repliesRepository,
        ) { pushPreferences.showContent.first() }.buildHandlers() +
            PushNotifier(appContext).noticeFactories() +
            CirclePushNotifier(appContext, circleInAppRepository).handlers() +
            mapOf(
                PushType.OMW_REMINDER to WalkPushHandler(safeWalk).renderer(),
                PushType.PEOPLE_REQUEST to SocialPushHandler(appContext, socialRepository).renderer,
                PushType.MEMBERSHIP_DECIDED to MembershipPushHandler(appContext, membershipRepository).renderer,
            )
    }
    /**
     * The visibility lambda counts the app as hidden when the context is not a CalvaRaApp or the
     * value is not true. The quiet-at-night preference is read on each call.
     */
    val pushRouter by lazy {
        PushRouter(
            pushRenderers,
            pushTray,
            { (appContext as? CalvaRaApp)?.appVisibility?.visible?.value == true },
            { pushPreferences.quietAtNight.first() },
        )
    }

    /**
     * The four cleanups are launched as separate coroutines on IO, so they run in parallel and
     * none waits for another.
     */
    init {
        applicationScope.launch(Dispatchers.IO) { riseRetirement.retire() }
        applicationScope.launch(Dispatchers.IO) { vaultRetirement.clearEvidence() }
        applicationScope.launch(Dispatchers.IO) { safetyTrimRetirement.retire() }
        applicationScope.launch(Dispatchers.IO) { oldSocialRetirement.clearStorage() }
        // Touched here so they start with the process.
        currentSession
        circleAlertCoordinator
        sosRecorder
        // With Main.immediate, this sync starts at once from the main thread and yields at its
        // first suspension.
        applicationScope.launch { syncNotificationChannels() }
        // The flag is true whenever the session carries a user id, and false when signed out.
        // Registration follows the session identity: the account id with the session id from the token.
        pushRegistration.follow(
            applicationScope,
            sessionStorage.session.map { it?.let { session -> IrlSession(session.user.id, PushPolicy.parseSid(session.token).orEmpty()) } },
        )
        // Runs independently of registration; the two are not ordered relative to each other.
        applicationScope.launch { pushTokens.readSettings() }
        (appContext as? CalvaRaApp)?.let { app ->
            val tracker = app.appVisibility
            // The collection lasts as long as applicationScope. Each time the app comes to the
            // foreground the switches are synced again, so a channel blocked while the app was in
            // the background is picked up on return.
            applicationScope.launch {
                tracker.visible.collect { foreground -> if (foreground) syncNotificationChannels() }
            }
        }
        // Launched after sosRecorder and the coordinator exist, but the order among these launches
        // does not make them wait for one another.
        applicationScope.launch { safeWalk.recover() }
        // An account the server deleted is remembered, so the login screen offers to remove its data.
        applicationScope.launch { AppContainerReplyCollector(this@AppContainer).run() }
        // Renewal is given a flag that is true while location sharing or a walk is active; for
        // example, sharing false and walking true gives true. Reading the two state flows forces
        // emergencyLocationSharing and safeWalk to be built. accountRepository is reached only
        // when the renew lambda runs.
        SessionRenewer(
            applicationScope,
            sessionStorage.session,
            combine(
                emergencyLocationSharing.state.map { it.isActive },
                safeWalk.state.map { it.isActive },
            ) { sharing, walking -> sharing || walking },
            { accountRepository.renewToken() },
            ServerCallCoroutine(this)::invoke,
        )
    }

    /** Clears the device-local emergency, journey and circle-alert state. */
    private suspend fun clearLocalSessionState() {
        // The stores are cleared one after another. If one throws, the stores after it are left as
        // they were.
        activeEmergencyStore.clear()
        activeJourneyStore.clear()
        circleAlertStore.clear()
    }

    /** Turns off each push switch whose channel is blocked in the system settings and saves the
     *  result when anything changed. No-op while signed out or when push tokens are unavailable. */
    private suspend fun syncNotificationChannels() {
        // Each guard returns before any server call is made, or before any update is sent, so the
        // server-side switches stay unchanged. A failed fetch also ends the sync silently.
        if (!pushTokens.isEnabled) return
        sessionStorage.session.first() ?: return
        val manager = appContext.getSystemService(NotificationManager::class.java) ?: return
        val result = pushRepository.fetchSwitches()
        val switches = (result as? ApiResult.Success<PushSwitches>)?.data ?: return

        // A channel that does not exist counts as not blocked; only a channel set to
        // IMPORTANCE_NONE blocks its switches.
        fun isBlocked(channelId: String): Boolean {
            val channel = manager.getNotificationChannel(channelId)
            return channel != null && channel.importance == NotificationManager.IMPORTANCE_NONE
        }

        // Switches can only be turned off here, never on. Plans and plan messages share the
        // "irl_plans" channel. For example, with every switch true and that channel at
        // IMPORTANCE_NONE, plans and planMessages become false and the other three stay true.
        val synced = PushSwitches(
            switches.replies && !isBlocked("irl_replies"),
            switches.plans && !isBlocked("irl_plans"),
            switches.planMessages && !isBlocked("irl_plans"),
            switches.people && !isBlocked("irl_people"),
            switches.staff && !isBlocked("irl_staff"),
        )
        // When the result equals the fetched switches, no update request is sent.
        if (synced == switches) return
        // The result of the update is not checked, so a failed save is retried only on a later
        // sync.
        pushRepository.updatePreferences(synced)
    }

    /** Fetches the membership status and derives the sharing status from it. */
    suspend fun checkMembershipStatus(): ApiResult<SharingStatus> {
        // The when is an expression, so it must cover every ApiResult subtype; Success and Failure
        // are the two handled. A failure is returned unchanged. On success, member is true only
        // for the MEMBER state, and a null verifiedAt is passed through to newMemberEnd as it is.
        return when (val result = membershipRepository.fetchStatus()) {
            is ApiResult.Success -> ApiResult.Success(
                SharingStatus(
                    newMemberUntil = MomentLimits.newMemberEnd(
                        joinedAt = result.data.membership?.verifiedAt,
                        calendarDayToday = Instant.now(),
                    ),
                    member = result.data.state == MembershipStatus.MEMBER,
                ),
            )
            is ApiResult.Failure -> result
        }
    }

    private companion object {
        /**
         * Applied separately to the connect, read and write timeouts, so each phase of a call gets
         * its own 15 seconds.
         */
        const val NETWORK_TIMEOUT_SECONDS: Long = 15
    }
}
