/*
 * Routes a single-value callback by its which index. Index 0 maps a SafetyScreenState to the
 * status card's content. Any other index ignores the value and asks the fragment to read the
 * permissions again. The index is fixed when the object is built, so one instance always takes the
 * same branch.
 */
package com.calvara.app.feature.safety.ui

import android.view.View
import com.calvara.app.AppResources
import com.calvara.app.core.ui.components.StatusCardContent
import com.calvara.app.core.ui.components.StatusTone

/**
 * The fragment's one-argument callbacks: 0 shows the status card for a [SafetyStatus]
 * (hidden during an emergency); anything else is a permission-state change, which
 * refreshes the ready drawer.
 */
class SafetyFragmentCallback(private val fragment: SafetyFragment, private val which: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (which) {
            0 -> {
                // Branch 0 needs a SafetyScreenState; any other value makes this cast throw.
                val status = value as SafetyScreenState
                // The when is exhaustive, so a new state needs its own card here before this
                // compiles.
                val content = when (status) {
                    SafetyScreenState.CHECKING -> StatusCardContent(
                        AppResources.Strings.status_checking_label,
                        AppResources.Strings.status_checking_headline,
                        AppResources.Strings.status_checking_detail,
                        AppResources.Drawable.ic_shield_outline,
                        StatusTone.CALM,
                    )
                    SafetyScreenState.NOTHING_RUNNING -> StatusCardContent(
                        AppResources.Strings.status_idle_label,
                        AppResources.Strings.status_idle_headline,
                        AppResources.Strings.status_idle_detail,
                        AppResources.Drawable.ic_shield,
                        StatusTone.CALM,
                    )
                    SafetyScreenState.SAFE_WALK -> StatusCardContent(
                        AppResources.Strings.status_walk_label,
                        AppResources.Strings.status_walk_headline,
                        AppResources.Strings.status_walk_detail,
                        AppResources.Drawable.ic_route,
                        StatusTone.CALM,
                    )
                    // A missed check-in is the only state shown in the CAUTION tone.
                    SafetyScreenState.CHECK_IN_MISSED -> StatusCardContent(
                        AppResources.Strings.status_missed_label,
                        AppResources.Strings.status_missed_headline,
                        AppResources.Strings.status_missed_detail,
                        AppResources.Drawable.ic_warning,
                        StatusTone.CAUTION,
                    )
                    // Null content means the card is hidden during an emergency.
                    SafetyScreenState.EMERGENCY -> null
                }
                // Visibility is set on every call, so a card hidden for EMERGENCY comes back when
                // the state changes to any other value.
                fragment.binding.statusCard.visibility = if (content != null) View.VISIBLE else View.GONE
                if (content != null) {
                    fragment.binding.statusCard.updateContent(content)
                }
            }
            else -> fragment.refreshPermissions()
        }
    }
}
