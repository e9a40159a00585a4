/*
 * Sends clicks on the safety circle screen to different actions chosen by an integer kind, so one
 * listener class serves several views.
 */
package com.calvara.app.feature.safetycircle.ui

import android.content.Intent
import android.view.View
import com.calvara.app.R

class ClickListener(
    val kind: Int,
    val fragment: SafetyCircleFragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Kinds 1 and 2 call choose with true and false, and kind 3 calls test; the alerts view
        // model ignores these while a call is busy.
        when(kind){
            0 -> {
                fragment.openForm(null)
            }
            1 -> {
                fragment.alertsViewModel.choose(true);
                return
            }
            2 -> {
                fragment.alertsViewModel.choose(false )
            }
            3 -> {
                fragment.alertsViewModel.test()
            }
            else -> {
                // Every kind other than 0 to 3, negative values included, ends up here and offers
                // plain text through a share chooser.
                val putExtra = Intent("android.intent.action.SEND").setType("text/plain")
                    .putExtra("android.intent.extra.TEXT", fragment.getString(R.string.alerts_tell_text))
                fragment.startActivity(Intent.createChooser(putExtra, fragment.getString(R.string.alerts_tell_in_advance)))
            }
        }
    }
}
