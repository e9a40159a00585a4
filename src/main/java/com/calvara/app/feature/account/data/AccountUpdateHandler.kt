/*
 * Chooses one operation by caseId and applies it to the input using two captured values, first and
 * second. Cases 0 to 4 build new auth sessions or circle alert caches from deletion timestamps,
 * token refresh responses, a user update or a change of status. Cases 5 to 7 drive UI: they emit
 * an emergency event, render the emergency screen and build the staff rows of the More screen.
 * Case 8 and the default remove a callback and record the date in date-keyed preferences. A caseId
 * paired with values of the wrong type fails with ClassCastException.
 */
package com.calvara.app.feature.account.data

import android.view.View
import com.calvara.app.R
import app.alerts.CircleAlertSnapshot
import app.alerts.CircleAlertStatus
import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.ui.components.FeatureItem
import com.calvara.app.core.ui.components.FeatureRowAdapter
import com.calvara.app.feature.auth.data.remote.AuthResponseDto
import com.calvara.app.feature.auth.domain.AuthSession
import com.calvara.app.feature.auth.domain.AuthUser
import com.calvara.app.feature.emergency.domain.EmergencyEvent
import com.calvara.app.feature.emergency.ui.EmergencyFragment
import com.calvara.app.feature.emergency.ui.EmergencyScreenState
import com.calvara.app.feature.membership.ui.MembershipUiState
import com.calvara.app.feature.profile.ui.MoreFragment
import com.calvara.app.feature.profile.ui.ProfileNavigationAction
import com.calvara.app.feature.profile.ui.StaffListNavigationAction
import storage.DateKeyStore
import java.time.Instant

@Suppress("UNCHECKED_CAST")
class AccountUpdateHandler(
    @JvmField val first: Any?,
    @JvmField val caseId: Int,
    @JvmField val second: Any?,
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? = when (caseId) {
        0 -> {
            val requestedAt = first as Instant?
            val dueAt = second as Instant?
            val session = input as AuthSession
            // Either timestamp may be null and replaces the stored value, so passing two nulls
            // clears a pending deletion.
            session.copy(
                user = session.user.copy(
                    deletionRequestedAt = requestedAt,
                    deletionDueAt = dueAt,
                ),
            )
        }
        1 -> {
            val triggeredToken = first as String
            val response = second as ApiResult.Success<AuthResponseDto>
            val session = input as AuthSession?
            if (session?.token == triggeredToken) {
                val body = response.data
                // Sessions built here always get false as their last argument, and they keep the
                // current refresh token when the response has none.
                AuthSession(
                    token = body.accessToken,
                    user = body.user.toDomain(),
                    refreshToken = body.refreshToken ?: session.refreshToken,
                    false,
                )
            } else {
                session
            }
        }
        2 -> {
            val response = first as ApiResult.Success<AuthResponseDto>
            val triggered = second as AuthSession
            val current = input as AuthSession?
            val body = response.data
            // Unlike case 1, this case ignores the token. The refresh token is taken from the
            // response, then from the current session, then from the triggering session; if the
            // response and the current session both have none, the triggering session's token is
            // used.
            AuthSession(
                token = body.accessToken,
                user = body.user.toDomain(),
                refreshToken = body.refreshToken
                    ?: current?.refreshToken
                    ?: triggered.refreshToken,
                false,
            )
        }
        3 -> {
            val triggered = first as AuthSession
            val user = second as AuthUser
            val changed = input as AuthSession?
            if (changed?.token == triggered.token) changed.copy(user = user) else changed
        }
        4 -> {
            val from = first as CircleAlertStatus.Current
            val to = second as CircleAlertStatus.Current
            val cache = input as CircleAlertSnapshot
            // Every delivery and pending report whose target equals from is retargeted to to, and
            // all the others are kept; both lists keep their size and order.
            cache.copy(
                deliveries = cache.deliveries.map {
                    if (it.target == from) it.copy(target = to) else it
                },
                pendingReports = cache.pendingReports.map {
                    if (it.target == from) it.copy(target = to) else it
                },
            )
        }
        5 -> {
            val listener = first as (EmergencyEvent) -> Unit
            val subscription = second as EmergencyEvent
            val root = input as View
            // Case 5 calls the captured listener with the captured event and returns Unit.
            listener(subscription)
            Unit
        }
        6 -> {
            // Case 6 hands the captured object, the fragment and the new screen state to
            // EmergencyFragment.renderState.
            EmergencyFragment.renderState(
                first as kotlin.jvm.internal.r_2,
                second as EmergencyFragment,
                input as EmergencyScreenState,
            )
            Unit
        }
        7 -> {
            val fragment = first as MoreFragment
            val navController = second as n1.u_2
            val state = input as MembershipUiState
            // A null status counts as neither role, because == true is false for null.
            val verifierRole = state.status?.verifier == true
            val adminRole = state.status?.admin == true
            fragment.binding.staffSection.visibility =
                if (verifierRole || adminRole) View.VISIBLE else View.GONE
            // Verifiers get only the decide row, while admins get that row plus five more, six in
            // all, after listOfNotNull drops the nulls. When neither role applies, the section is
            // hidden and the current adapter is not replaced.
            if (verifierRole || adminRole) {
                fragment.binding.staffList.adapter = FeatureRowAdapter(
                    listOfNotNull(
                        FeatureItem(
                            iconRes = R.drawable.ic_check_circle,
                            titleRes = R.string.title_staff_decide,
                            subtitleRes = R.string.staff_decide_description,
                            action = ProfileNavigationAction(navController, 6),
                        ),
                        if (adminRole) {
                            FeatureItem(
                                iconRes = R.drawable.ic_camera,
                                titleRes = R.string.staff_photos_title,
                                subtitleRes = R.string.staff_photos_description,
                                action = StaffListNavigationAction(navController, fragment, 0),
                            )
                        } else null,
                        if (adminRole) {
                            FeatureItem(
                                iconRes = R.drawable.ic_group,
                                titleRes = R.string.staff_verifiers_title,
                                subtitleRes = R.string.staff_verifiers_description,
                                action = StaffListNavigationAction(navController, fragment, 1),
                            )
                        } else null,
                        if (adminRole) {
                            FeatureItem(
                                iconRes = R.drawable.ic_check_circle,
                                titleRes = R.string.title_questions_admin,
                                subtitleRes = R.string.questions_admin_row_description,
                                action = ProfileNavigationAction(navController, 7),
                            )
                        } else null,
                        if (adminRole) {
                            FeatureItem(
                                iconRes = R.drawable.ic_tune,
                                titleRes = R.string.title_staff_actions,
                                subtitleRes = R.string.staff_actions_description,
                                action = ProfileNavigationAction(navController, 8),
                            )
                        } else null,
                        if (adminRole) {
                            FeatureItem(
                                iconRes = R.drawable.ic_history,
                                titleRes = R.string.staff_log_title,
                                subtitleRes = R.string.staff_log_description,
                                action = StaffListNavigationAction(navController, fragment, 2),
                            )
                        } else null,
                    ),
                )
            }
            Unit
        }
        8 -> {
            val owner = first as o8.d_2
            val removed = second as Runnable
            val cause = input as Throwable
            // Case 8 removes the captured Runnable through owner.i.removeCallbacks, and the case's
            // value is whatever that call returns.
            owner.i.removeCallbacks(removed)
        }
        else -> {
            val store = first as DateKeyStore
            val today = second as String
            val preferences = input as b1.b_2
            // Today is passed to preferences.f under DateKeyStore.dateKey before store.prune runs
            // with the same preferences and date; the result is null.
            preferences.f(DateKeyStore.dateKey, today)
            store.prune(preferences, today)
            null
        }
    }
}
