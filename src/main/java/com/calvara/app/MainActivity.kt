/*
 * The one activity hosts a NavHostFragment and styles the toolbar, bottom bar and session banners
 * from a destination-changed listener. onCreate wires the listeners, then starts several jobs in
 * lifecycleScope. onCreate and onNewIntent both open any fresh SOS-shortcut launch or tapped
 * notification. The banner container's visibility depends on two flags: anyBannerDue, set from
 * outside through setAnyBannerDue, and bannersAllowed, set on each destination change. The
 * listener shows the container only when both are true.
 */
package com.calvara.app

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.session.expiry.RenewalState
import app.ui.binding.MainActivityBinding
import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.push.NotificationTarget
import com.calvara.app.feature.membership.ui.staff.StaffListFragment
import com.calvara.app.feature.safety.ui.SafetyState
import com.calvara.app.feature.safety.ui.SessionStatusViewModel
import com.calvara.app.navigation.NavDestinations
import com.calvara.app.navigation.NavigationListener
import com.calvara.app.navigation.TodayNavigation
import kotlinx.coroutines.launch

/**
 * The single activity: toolbar, bottom bar and session banners around the navigation host.
 */
class MainActivity : AppCompatActivity() {

    /**
     * Bundles what the banners depend on: a safety state and a renewal state, either of which may
     * be null, plus sign-in and age flags.
     */
    data class BannerState(val active: SafetyState?, val deletion: RenewalState?, val signIn: Boolean, val age: Boolean)

    private lateinit var binding: MainActivityBinding
    /**
     * Assigned in onCreate from the host. Reading it earlier throws
     * UninitializedPropertyAccessException. ForegroundRefreshCollector and handleItemClick read it
     * from outside, so the getter is public and the setter private.
     */
    lateinit var navController: NavController
        private set

    /**
     * A getter, not a stored field: every read calls appContainer() again.
     */
    val appContainer: AppContainer get() = appContainer()

    /**
     * Created lazily on first access through the viewModels delegate. The factory comes from
     * ViewModelFactoryProvider(this, 0), and the cast throws if that does not give a
     * ViewModelProvider.Factory.
     */
    internal val session: SessionStatusViewModel by viewModels { ViewModelFactoryProvider(this, 0)() as ViewModelProvider.Factory }

    /**
     * True when some banner has something to show. Being private, it changes only through
     * setAnyBannerDue.
     */
    private var anyBannerDue = false
    /**
     * True when the current destination is in NavDestinations' banner set. It is recomputed on
     * every destination change.
     */
    private var bannersAllowed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The cast requires the layout's navHostFragment to be a NavHostFragment. It can be found
        // here only because setContentView has already inflated it.
        val host = supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        navController = host.navController

        // The tabs are the top-level destinations: no up button there.
        val topLevel = NavDestinations.getTabDestinations() as Set<Int>
        binding.toolbar.setNavigationOnClickListener { handleItemClick(this, topLevel) }
        // Returning false for the Create item leaves it unchecked, so the bar stays on the current
        // tab while createFragment opens. Other items navigate with Today as the root and return
        // true so they show as selected.
        binding.bottomNavigation.setOnItemSelectedListener { item ->
            if (item.itemId == NavDestinations.getCreateItem()) {
                navController.navigate(R.id.createFragment)
                false
            } else {
                TodayNavigation.navigateWithTodayRoot(navController, item.itemId)
                true
            }
        }
        // Reselecting the shown tab lets its fragment react, if it implements NavigationListener.
        // primaryNavigationFragment is the host's current child.
        binding.bottomNavigation.setOnItemReselectedListener {
            (host.childFragmentManager.primaryNavigationFragment as? NavigationListener)?.onNavigated()
        }
        navController.addOnDestinationChangedListener { _, destination, arguments ->
            val id = destination.id
            // A label's {argument} placeholders take the arguments' values, as Navigation's own toolbar helpers fill them.
            binding.toolbar.title = destination.fillInLabel(this, arguments)
            // Below the top level, a DrawerArrowDrawable at progress 1 is drawn as a back arrow.
            binding.toolbar.navigationIcon = if (id in topLevel) null else DrawerArrowDrawable(binding.toolbar.context).apply { progress = 1f }
            // findItem is null for destinations that are not in the bottom menu, so the checked
            // item then stays as it was.
            binding.bottomNavigation.menu.findItem(id)?.isChecked = true
            binding.toolbar.isVisible = id !in NavDestinations.getDestinationsWithoutToolbar()
            binding.bottomNavigation.isVisible = id in NavDestinations.getBottomBarDestinations()
            bannersAllowed = id in NavDestinations.getBannerDestinations()
            // Example: a banner is due, but the destination is outside the banner set.
            // bannersAllowed is false, so the container stays hidden until a banner destination is
            // reached.
            binding.banners.sessionBanners.isVisible = bannersAllowed && anyBannerDue
            // offer is called on every arrival on a tab, including a return to one.
            if (id in NavDestinations.getTabDestinations()) appContainer.notificationAsk.offer()
        }

        // Each job runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launch { OnCreateMarkerJob(appContainer.repliesMarker).run() }
        lifecycleScope.launch { MainActivityLifecycleStarter(this@MainActivity).run() }
        lifecycleScope.launch { BannerStartCoroutine(this@MainActivity, binding.banners)(this) }
        lifecycleScope.launch { StartBannersCollector(this@MainActivity)(this) }
        lifecycleScope.launch { VaultRetiredDialogJob(this@MainActivity).run() }
        lifecycleScope.launch { RetiredDialogCollector(this@MainActivity)(this) }
        lifecycleScope.launch {
            // Prompt requests are collected only while the activity is at least STARTED. The
            // collection stops when it drops below and restarts when it starts again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                appContainer.notificationAsk.requests.collect(NotificationPromptAction<Unit>(this@MainActivity))
            }
        }
        // "Emergency in progress. Open it."
        binding.banners.activeEmergencyBanner.setOnClickListener { navController.navigate(R.id.emergencyFragment) }
        // Runs after the listeners are set, so a screen opened here already gets its toolbar and
        // bar styling.
        openPendingRequests()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A launch into the running activity arrives here, not in onCreate, so pending requests
        // are checked again.
        openPendingRequests()
    }

    /** Opens the screen for a fresh SOS-shortcut launch or a tapped notification, if one waits. */
    private fun openPendingRequests() {
        // One elapsedRealtime reading serves both freshness checks, so both are judged against the
        // same moment.
        val now = SystemClock.elapsedRealtime()
        // The SOS launch is checked first. The notification check still runs after it, so a fresh
        // notification target can open on top of the emergency screen.
        if (appContainer.sosLaunchRequest.takeIfFresh(now)) {
            navController.navigate(R.id.emergencyFragment, bundleOf("autoStart" to true))
        }
        // Returns here when no notification target is fresh.
        val target = appContainer.pushOpenRequest.takeIfFresh(now) ?: return
        when (target) {
            is NotificationTarget.Moment -> navController.navigate(R.id.momentFragment, bundleOf("momentId" to target.id))
            is NotificationTarget.Conversation -> navController.navigate(R.id.conversationFragment, bundleOf("conversationId" to target.id))
            is NotificationTarget.CircleAlert -> navController.navigate(R.id.circleSosFragment, bundleOf("emergencyId" to target.id!!.toLong()))
            // You and Replies are tabs, so they navigate with Today as the root, as a bottom-bar
            // tap does.
            NotificationTarget.You -> TodayNavigation.navigateWithTodayRoot(navController, R.id.youFragment)
            NotificationTarget.Replies -> TodayNavigation.navigateWithTodayRoot(navController, R.id.repliesFragment)
            // Staff needs a status fetch first, so it runs in lifecycleScope. The navigation
            // happens only once fetchStatus returns, and never if the activity is destroyed before
            // then.
            NotificationTarget.Staff -> lifecycleScope.launch { openStaffWork() }
            NotificationTarget.Requests -> navController.navigate(R.id.connectionsFragment)
            NotificationTarget.Account -> navController.navigate(R.id.accountFragment)
            NotificationTarget.Membership -> navController.navigate(R.id.membershipFragment)
            NotificationTarget.OnMyWay -> navController.navigate(R.id.safeWalkFragment)
            NotificationTarget.CircleRequests -> navController.navigate(R.id.circlesFragment)
        }
    }

    /** "Work is waiting": an admin's photo queue, otherwise the verifier's decide screen. */
    private suspend fun openStaffWork() {
        // Anything but a Success whose data has admin == true counts as not an admin. A failed
        // fetchStatus therefore opens the verifier's decide screen.
        val admin = (appContainer.membershipRepository.fetchStatus() as? ApiResult.Success)?.data?.admin == true
        // For non-admins this returns navigate's Unit, which ends the function.
        if (!admin) return navController.navigate(R.id.staffDecideFragment)
        // The list fragment gets its mode as the enum name string PHOTOS and its title from
        // resources.
        val photos = bundleOf("mode" to StaffListFragment.StaffListType.PHOTOS.name, "title" to getString(R.string.staff_photos_title))
        navController.navigate(R.id.staffListFragment, photos)
    }

    /**
     * Only stores the flag. This method does not change the banner container's visibility.
     */
    fun setAnyBannerDue(due: Boolean) {
        anyBannerDue = due
    }

    fun getAnyBannerDue(): Boolean = anyBannerDue

    fun getBannersAllowed(): Boolean = bannersAllowed

    /** Shows or hides the "new" dot on the Replies tab. */
    fun setRepliesDotVisible(visible: Boolean) {
        // A badge with no number set is drawn as a dot, and removeBadge takes it away.
        if (visible) {
            binding.bottomNavigation.getOrCreateBadge(R.id.repliesFragment)
        } else {
            binding.bottomNavigation.removeBadge(R.id.repliesFragment)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0

        /** Toolbar up: back through the graph below a top-level destination, else the activity's own up handling. */
        @JvmStatic
        fun handleItemClick(activity: MainActivity, topLevel: Set<Int>) {
            val current = activity.navController.currentDestination?.id
            // Example: on a tab, current is in topLevel, so onSupportNavigateUp runs at once.
            // Below a tab, navigateUp pops the graph, and onSupportNavigateUp runs only if that
            // returns false.
            if (current in topLevel || !activity.navController.navigateUp()) activity.onSupportNavigateUp()
        }
    }
}
