/*
 * Turns a numeric selector into one navigation call on a NavController, so a single no-argument
 * Kotlin function class can be the click handler for many Safety Hub and settings entries. The
 * selector and controller are fixed at construction. Each invoke looks the selector up, navigates
 * to the matching destination or action id with no arguments and no options, and returns Unit.
 */
package com.calvara.app.feature.safety.ui;

import androidx.navigation.NavController;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Navigation click action; the selector picks which destination to open. */
public final class SafetyNavAction implements Function0<Unit> {
    /**
     * Selector: 0 to 10 each map to a listed case, and any other value, negatives included, goes
     * to the default branch.
     */
    public final int destination;
    public final NavController navController;

    public SafetyNavAction(NavController navController, int destination) {
        this.destination = destination;
        this.navController = navController;
    }

    @Override
    public final Unit invoke() {
        // Selectors 1 and 6 both open the safety circle screen, and 3 and 7 both open emergency
        // history. Editing one case of a pair leaves the other pointing at the old target.
        switch (destination) {
            case 0:
                int safeWalkFragment = com.calvara.app.AppResources.Id.safeWalkFragment;
                navController.navigate(safeWalkFragment, null, null);
                break;
            case 1:
                int safetyCircleFragment = com.calvara.app.AppResources.Id.safetyCircleFragment;
                navController.navigate(safetyCircleFragment, null, null);
                break;
            case 2:
                int circlesFragment = com.calvara.app.AppResources.Id.circlesFragment;
                navController.navigate(circlesFragment, null, null);
                break;
            case 3:
                int emergencyHistoryFragment = com.calvara.app.AppResources.Id.emergencyHistoryFragment;
                navController.navigate(emergencyHistoryFragment, null, null);
                break;
            case 4:
                int action_safety_to_settings = com.calvara.app.AppResources.Id.action_safety_to_settings;
                navController.navigate(action_safety_to_settings, null, null);
                break;
            case 5:
                int accountFragment = com.calvara.app.AppResources.Id.accountFragment;
                navController.navigate(accountFragment, null, null);
                break;
            case 6:
                int safetyCircleFragment2 = com.calvara.app.AppResources.Id.safetyCircleFragment;
                navController.navigate(safetyCircleFragment2, null, null);
                break;
            case 7:
                int emergencyHistoryFragment2 = com.calvara.app.AppResources.Id.emergencyHistoryFragment;
                navController.navigate(emergencyHistoryFragment2, null, null);
                break;
            case 8:
                int action_settings_to_privacy_policy = com.calvara.app.AppResources.Id.action_settings_to_privacy_policy;
                navController.navigate(action_settings_to_privacy_policy, null, null);
                break;
            case 9:
                int notificationSettingsFragment = com.calvara.app.AppResources.Id.notificationSettingsFragment;
                navController.navigate(notificationSettingsFragment, null, null);
                break;
            case 10:
                int action_settings_to_about = com.calvara.app.AppResources.Id.action_settings_to_about;
                navController.navigate(action_settings_to_about, null, null);
                break;
            // Catches every selector outside 0 to 10. For example, both 42 and -1 follow the terms
            // action.
            default:
                int action_settings_to_terms = com.calvara.app.AppResources.Id.action_settings_to_terms;
                navController.navigate(action_settings_to_terms, null, null);
                break;
        }
        // Function0 must return a value, and Kotlin callers expect Unit.INSTANCE from an action
        // that yields nothing.
        return Unit.INSTANCE;
    }
}
