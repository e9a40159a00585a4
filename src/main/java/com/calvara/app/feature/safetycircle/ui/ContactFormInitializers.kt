/*
 * Builds ViewModel factories that take their repositories from AppContainer for the safety-circle
 * and safety-alerts screens. It also formats a contact alert line for SafetyCircleFragment by
 * putting the plan's name and a localized reason string into one template.
 */
package com.calvara.app.feature.safetycircle.ui

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.calvara.app.AppContainer
import com.calvara.app.R
import app.alerts.AlertReason
import app.alerts.ContactAlertPlan

internal object ContactFormInitializers {
    fun safetyCircle(app: AppContainer): ViewModelProvider.Factory = viewModelFactory {
        initializer { SafetyCircleViewModel(app.safetyCircleRepository) }
    }

    fun safetyAlerts(app: AppContainer): ViewModelProvider.Factory = viewModelFactory {
        initializer { SafetyAlertsViewModel(app.safetyAlertRepository) }
    }
}

/** Formats one contact line together with its reason text. */
internal fun SafetyCircleFragment.contactLine(plan: ContactAlertPlan): String =
    getString(
        R.string.alerts_contact_line,
        plan.name,
        getString(
            when (plan.reason) {
                // Three reasons have their own strings; every other AlertReason value gets the
                // generic alerts_reason_other text.
                AlertReason.NOT_INDIAN_MOBILE -> R.string.alerts_reason_not_indian_mobile
                AlertReason.NOT_IN_FIRST_FIVE -> R.string.alerts_reason_not_in_first_five
                AlertReason.DUPLICATE_NUMBER -> R.string.alerts_reason_duplicate
                else -> R.string.alerts_reason_other
            },
        ),
    )
