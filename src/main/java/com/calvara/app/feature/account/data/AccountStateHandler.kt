/*
 * Bundles several unrelated one-argument operations into one function object, choosing one by
 * caseId and casting the captured state and the call's input to the types that case expects. Cases
 * 0 to 6 return a changed copy of an auth session, circle alert cache or emergency location state,
 * or a membership test. Cases 7 to 9 act on fragments and return Unit. Case 10 and the default
 * work on the captured object and the input. A caseId paired with the wrong state or input fails
 * with ClassCastException at the first cast.
 */
package com.calvara.app.feature.account.data

import android.animation.ValueAnimator
import android.transition.ChangeBounds
import android.transition.TransitionManager
import android.view.View
import android.view.animation.DecelerateInterpolator
import app.alerts.CircleAlertSnapshot
import app.alerts.CircleAlertStatus
import app.alerts.CircleDelivery
import app.chat.Message
import com.calvara.app.core.location.FixResult
import com.calvara.app.core.location.LocationError
import com.calvara.app.core.location.LocationFix
import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.network.ErrorKind
import com.calvara.app.core.ui.StaggeredFadeIn
import com.calvara.app.core.ui.showSessionAlert
import com.calvara.app.feature.auth.domain.AuthSession
import com.calvara.app.feature.auth.domain.AuthUser
import com.calvara.app.feature.emergency.domain.EmergencyLocationPoint
import com.calvara.app.feature.emergency.location.EmergencyLocationState
import com.calvara.app.feature.emergency.location.EmergencyLocationStatus
import com.calvara.app.feature.replies.ui.ConversationFragment
import com.calvara.app.feature.safewalk.ui.SafeWalkFragment
import com.calvara.app.feature.splash.ui.SplashDestination
import com.calvara.app.feature.splash.ui.SplashFragment
import storage.DateKeyStore

@Suppress("UNCHECKED_CAST")
class AccountStateHandler(@JvmField val caseId: Int, @JvmField val state: Any?) : (Any?) -> Any? {

    /**
     * This constructor always selects case 10, keeps lock as the state and does not store owner.
     */
    constructor(lock: v8.c_2, owner: v8.b_2) : this(10, lock)

    override fun invoke(input: Any?): Any? = when (caseId) {
        // Case 0 keeps everything in the session except the user's name, which comes from the
        // captured user; a session for "Ann" with a captured user named "Anna" comes back named
        // "Anna".
        0 -> {
            val user = state as AuthUser
            val session = input as AuthSession
            session.copy(user = session.user.copy(name = user.name))
        }
        1 -> {
            // A null session yields null without calling the delegate.
            val delegate = state as (AuthSession) -> AuthSession
            (input as AuthSession?)?.let { delegate(it) }
        }
        2 -> {
            val delivery = state as CircleDelivery
            val cache = input as CircleAlertSnapshot
            // Filtering by clientRef and then appending makes this an upsert: an older copy with
            // the same ref is dropped and the new one goes to the end, so takeLast(60) evicts the
            // oldest first. With 60 cached and a new ref, 61 entries are trimmed to the last 60.
            val deliveries = (cache.deliveries.filterNot { it.clientRef == delivery.clientRef } + delivery)
                .takeLast(60)
            // An Active target is not queued and existing pending entries are left as they are;
            // any other target is upserted into pendingReports in the same way, with a cap of 200.
            val pending = if (delivery.target is CircleAlertStatus.Active) {
                cache.pendingReports
            } else {
                (cache.pendingReports.filterNot { it.clientRef == delivery.clientRef } + delivery)
                    .takeLast(200)
            }
            cache.copy(deliveries = deliveries, pendingReports = pending)
        }
        3 -> {
            // Case 3 returns a Boolean that tells whether the input point is in the captured set,
            // compared by the point's equals.
            val current = state as Set<EmergencyLocationPoint>
            val sent = input as EmergencyLocationPoint
            sent in current
        }
        4 -> {
            val failure = state as ApiResult.Failure
            val current = input as EmergencyLocationState
            // The message is kept only for a CONFLICT error; any other kind, or a null message,
            // sets errorMessage to null.
            current.copy(errorMessage = failure.message
                ?.takeIf { failure.error == ErrorKind.CONFLICT })
        }
        5 -> {
            // Case 5 sets AVAILABLE with the new fix, whatever the previous status was.
            val fix = state as LocationFix
            (input as EmergencyLocationState)
                .copy(status = EmergencyLocationStatus.AVAILABLE, fix = fix)
        }
        6 -> {
            val result = state as FixResult.Unavailable
            var current = input as EmergencyLocationState
            val status = when (result.reason) {
                LocationError.NO_FIX -> EmergencyLocationStatus.UNAVAILABLE
                LocationError.PERMISSION_DENIED -> EmergencyLocationStatus.PERMISSION_NEEDED
                LocationError.LOCATION_DISABLED -> EmergencyLocationStatus.LOCATION_DISABLED
                LocationError.SERVICES_UNAVAILABLE ->
                    EmergencyLocationStatus.SERVICES_UNAVAILABLE
            }
            // Every reason except NO_FIX overwrites the status. NO_FIX only moves
            // LOCATION_DISABLED to SEARCHING and otherwise leaves the state unchanged, so losing a
            // fix while AVAILABLE keeps the last fix and status.
            current = if (result.reason != LocationError.NO_FIX) {
                current.copy(status = status)
            } else if (current.status == EmergencyLocationStatus.LOCATION_DISABLED) {
                current.copy(status = EmergencyLocationStatus.SEARCHING)
            } else {
                current
            }
            current
        }
        7 -> {
            val fragment = state as ConversationFragment
            val message = input as Message
            fragment.viewModel.onMessageSelected(message.id)
            Unit
        }
        8 -> {
            val fragment = state as SafeWalkFragment
            val answer = input as Boolean
            // Only true confirms and shows the alert; false does nothing.
            if (answer) {
                fragment.viewModel.onConfirmed()
                fragment.showSessionAlert()
            }
            Unit
        }
        9 -> {
            val fragment = state as SplashFragment
            // A null destination does nothing. Any destination other than Onboarding navigates at
            // once. Onboarding reveals the opening controls only while openingStart is not yet
            // visible, so a repeated emission does not replay the animation.
            val destination = input as SplashDestination?
            if (destination == null) Unit
            else if (destination != SplashDestination.Onboarding) {
                fragment.navigateFromSplash(destination)
            } else if (fragment.binding.openingStart.visibility != View.VISIBLE) {
                // The transition starts only when system animations are enabled, and it has to
                // begin before the visibility changes below so it can record the starting layout
                // and animate the bounds shift over 380 ms.
                if (ValueAnimator.areAnimatorsEnabled()) {
                    TransitionManager.beginDelayedTransition(
                        fragment.binding.openingContent,
                        ChangeBounds().setDuration(380L)
                            .setInterpolator(DecelerateInterpolator()),
                    )
                }
                fragment.binding.openingHeadline.visibility = View.VISIBLE
                fragment.binding.openingStart.visibility = View.VISIBLE
                // The opening lines fade in first and the start button last, in list order.
                StaggeredFadeIn.animateFadeIn(
                    fragment.openingLines + fragment.binding.openingStart,
                    220L,
                    120L,
                )
            } else Unit
            Unit
        }
        10 -> {
            val lock = state as v8.c_2
            val cause = input as Throwable
            // Case 10 calls e on the captured lock with null and returns Unit.
            lock.e(null)
            Unit
        }
        else -> {
            val store = state as DateKeyStore
            val preferences = input as b1.b_2
            val countKey = DateKeyStore.countKey
            // Set-valued entries keep only today's key; the number of kept entries is stored under countKey.
            var total = 0L
            // Only entries whose value is a Set are examined; every other entry is left untouched.
            for (entry in preferences.a().entries) {
                if (entry.value is Set<*>) {
                    val key = entry.key as b1.d_2<Set<String>>
                    val values = entry.value as Set<*>
                    // The key for today comes from the current clock through store.formatKey, and
                    // it is used for every set entry.
                    val todayKey = store.formatKey(System.currentTimeMillis())
                    if (todayKey in values) {
                        preferences.f(key, setOf(todayKey))
                        total += 1L
                        continue
                    }
                    // A set without today's key goes to preferences.e and is not counted.
                    preferences.e(key)
                }
            }
            // The count is written only after the loop, so it covers every entry that was kept; a
            // count of zero sends countKey to e instead of storing 0.
            if (total == 0L) {
                preferences.e(countKey)
            } else {
                preferences.f(countKey, total)
            }
            null
        }
    }
}
