/*
 * A single click listener whose behaviour is picked by kind: each case casts target and argument
 * to the types it expects and hands the click on, so a mismatched kind and object pair fails with
 * a ClassCastException only when clicked.
 */
package com.calvara.app

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.navigation.NavController
import androidx.viewpager2.widget.ViewPager2
import app.contact.SafetyContact
import com.calvara.app.feature.emergency.ui.EmergencyDetailFragment
import com.calvara.app.feature.emergency.ui.MemberAdapter
import com.calvara.app.feature.onboarding.ui.OnboardingFragment
import com.calvara.app.feature.profile.ui.YouFragment
import com.calvara.app.feature.safety.ui.OnboardingStep
import com.calvara.app.feature.safety.ui.SafetyFragment

class ClickDispatcher(
    val target: Any?,
    val kind: Int,
    val argument: Any?,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Kinds 0, 1, 3 and 5 delegate to static handlers, while 2 and 4 are handled inline; any
        // other kind, such as 6, treats target as a NavController and navigates up.
        when (kind) {
            0 -> MainActivity.handleItemClick(target as MainActivity, argument as Set<Int>)
            1 -> MemberAdapter.onContactClick(target as MemberAdapter, argument as SafetyContact)
            2 -> {
                // Here target carries the link and argument the fragment that launches the viewer.
                val url = target as String?
                val fragment = argument as EmergencyDetailFragment
                // A null url makes the click do nothing.
                if (url != null) {
                    try {
                        fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } catch (e: ActivityNotFoundException) {
                        // No app can open the link; ignore the click.
                    }
                }
            }
            3 -> OnboardingFragment.onPagerButtonClick(target as ViewPager2, argument as OnboardingFragment)
            4 -> {
                val value = target as String?
                val fragment = argument as YouFragment
                // A null value is skipped, so the view model only receives non-null selections.
                if (value != null) {
                    fragment.reportsViewModel.onItemSelected(value)
                }
            }
            5 -> SafetyFragment.onItemClick(target as OnboardingStep, argument as SafetyFragment)
            else -> (target as NavController).navigateUp()
        }
    }
}
