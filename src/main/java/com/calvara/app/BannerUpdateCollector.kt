/*
 * Applies each BannerState to the banner stack. It shows or hides the emergency, safe-walk,
 * deletion, sign-in and age banners and fills in the walk and deletion messages. Last, it records
 * whether any banner is due and decides whether the whole stack is shown.
 */
package com.calvara.app

import android.view.View.GONE
import android.view.View.VISIBLE
import com.calvara.app.feature.account.ui.AccountDeletionMessages
import com.calvara.app.feature.safety.ui.SafetyState
import app.ui.binding.BannerStackBinding
import app.session.expiry.RenewalState
import kotlinx.coroutines.flow.FlowCollector

class BannerUpdateCollector<T> internal constructor(private val banners: BannerStackBinding, private val activity: MainActivity) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val (active, deletion, sign, age) = value as MainActivity.BannerState
        this.banners.activeEmergencyBanner.visibility = if (active is SafetyState.EmergencyState) VISIBLE else GONE
        this.banners.activeWalkBanner.visibility = if (active is SafetyState.SafeWalkState) VISIBLE else GONE
        (active as? SafetyState.SafeWalkState)?.let { walk ->
            this.banners.activeWalkBanner.setWarning(walk.isMissedOrNoResponse())
            // The message and contentDescription share one string, so what is read aloud matches
            // what is shown.
            this@BannerUpdateCollector.activity.getString((if (walk.isMissedOrNoResponse()) R.string.home_walk_banner_overdue else R.string.home_walk_banner)).let { message ->
                this@BannerUpdateCollector.banners.activeWalkBanner.setMessage(message)
                this@BannerUpdateCollector.banners.activeWalkBanner.contentDescription = message
            }
        }
        // The banner is visible for any non-null notice, but its text is only set for a
        // RenewalState; other types keep the earlier message.
        this.banners.deletionBanner.visibility = if (deletion != null) VISIBLE else GONE
        (deletion as? RenewalState)?.let { notice ->
            AccountDeletionMessages.describeNotice(this.activity, notice).let { text ->
                this@BannerUpdateCollector.banners.deletionBanner.setMessage(text)
                this@BannerUpdateCollector.banners.deletionBanner.contentDescription = this@BannerUpdateCollector.activity.getString(R.string.cd_home_deletion_banner, text)
            }
        }
        this.banners.signInBanner.visibility = if (sign) VISIBLE else GONE
        this.banners.ageBanner.visibility = if (age) VISIBLE else GONE
        // Any single condition makes the stack due; e.g. active null, deletion null, sign false,
        // age true still gives true.
        this.activity.setAnyBannerDue((active != null || deletion != null || sign || age))
        // The container shows only when both activity flags hold, so a due banner stays hidden
        // while banners are not allowed.
        this.banners.sessionBanners.visibility = if (this.activity.getBannersAllowed() && this.activity.getAnyBannerDue()) VISIBLE else GONE
    }
}
