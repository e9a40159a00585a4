/*
 * Zero-argument callback, usable where a Kotlin () -> Unit is expected, that navigates to one of
 * fourteen destinations chosen by kind, with no arguments or options. Values 0 to 12 each map to a
 * fixed destination. Any other value, including 13 or a negative number, falls through to the
 * connections screen. Each call returns Unit once navigate has been called.
 */
package com.calvara.app.feature.profile.ui;

import androidx.navigation.NavController;

import kotlin.Unit;

public final class ProfileNavigationAction implements kotlin.jvm.functions.Function0<Unit> {

    /**
     * Fixed at construction, so each instance always navigates to the same destination.
     */
    public final int kind;
    public final NavController navController;

    public ProfileNavigationAction(NavController navController, int kind) {
        this.kind = kind;
        this.navController = navController;
    }

    @Override
    public final Unit invoke() {
        // navigate throws IllegalArgumentException if the destination id is unknown to the
        // controller's graph, and the exception is not caught here.
        switch (kind) {
            case 0:
                navController.navigate(com.calvara.app.AppResources.Id.blockedMutedFragment, null, null);
                return Unit.INSTANCE;
            case 1:
                navController.navigate(com.calvara.app.AppResources.Id.moderationFragment, null, null);
                return Unit.INSTANCE;
            case 2:
                navController.navigate(com.calvara.app.AppResources.Id.accountFragment, null, null);
                return Unit.INSTANCE;
            case 3:
                navController.navigate(com.calvara.app.AppResources.Id.privacyPolicyFragment, null, null);
                return Unit.INSTANCE;
            case 4:
                navController.navigate(com.calvara.app.AppResources.Id.settingsFragment, null, null);
                return Unit.INSTANCE;
            case 5:
                navController.navigate(com.calvara.app.AppResources.Id.aboutFragment, null, null);
                return Unit.INSTANCE;
            case 6:
                // Cases 6 to 8 open staff screens; this action does no check of its own, so
                // callers decide when to offer them.
                navController.navigate(com.calvara.app.AppResources.Id.staffDecideFragment, null, null);
                return Unit.INSTANCE;
            case 7:
                navController.navigate(com.calvara.app.AppResources.Id.questionsAdminFragment, null, null);
                return Unit.INSTANCE;
            case 8:
                navController.navigate(com.calvara.app.AppResources.Id.staffActionsFragment, null, null);
                return Unit.INSTANCE;
            case 9:
                navController.navigate(com.calvara.app.AppResources.Id.guidelinesFragment, null, null);
                return Unit.INSTANCE;
            case 10:
                navController.navigate(com.calvara.app.AppResources.Id.myReportsFragment, null, null);
                return Unit.INSTANCE;
            case 11:
                navController.navigate(com.calvara.app.AppResources.Id.safetyFragment, null, null);
                return Unit.INSTANCE;
            case 12:
                navController.navigate(com.calvara.app.AppResources.Id.moreFragment, null, null);
                return Unit.INSTANCE;
            // Also catches unexpected kinds, so a wrong value opens connections instead of
            // failing.
            default:
                navController.navigate(com.calvara.app.AppResources.Id.connectionsFragment, null, null);
                return Unit.INSTANCE;
        }
    }
}
