package com.calvara.app.feature.profile.ui;

import n1.NavController;

import q7.Unit;

/**
 * Runs one navigation chosen by kind; every destination opens with no arguments and no navigation
 * options.
 */
public final class ProfileNavigationAction implements d8.Function0 {

    public final int kind;
    public final NavController navController;

    /**
     * The controller comes first and kind second, unlike the field order.
     */
    public ProfileNavigationAction(NavController navController, int kind) {
        this.kind = kind;
        this.navController = navController;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 12 each map to one destination; renumbering a case changes which screen an
        // existing caller opens.
        switch (kind) {
            case 0:
                navController.navigate(com.calvara.app.AppResources.IdRes.blockedMutedFragment, null, null);
                return Unit.INSTANCE;
            case 1:
                navController.navigate(com.calvara.app.AppResources.IdRes.moderationFragment, null, null);
                return Unit.INSTANCE;
            case 2:
                navController.navigate(com.calvara.app.AppResources.IdRes.accountFragment, null, null);
                return Unit.INSTANCE;
            case 3:
                navController.navigate(com.calvara.app.AppResources.IdRes.privacyPolicyFragment, null, null);
                return Unit.INSTANCE;
            case 4:
                navController.navigate(com.calvara.app.AppResources.IdRes.settingsFragment, null, null);
                return Unit.INSTANCE;
            case 5:
                navController.navigate(com.calvara.app.AppResources.IdRes.aboutFragment, null, null);
                return Unit.INSTANCE;
            case 6:
                navController.navigate(com.calvara.app.AppResources.IdRes.staffDecideFragment, null, null);
                return Unit.INSTANCE;
            case 7:
                navController.navigate(com.calvara.app.AppResources.IdRes.questionsAdminFragment, null, null);
                return Unit.INSTANCE;
            case 8:
                navController.navigate(com.calvara.app.AppResources.IdRes.staffActionsFragment, null, null);
                return Unit.INSTANCE;
            case 9:
                navController.navigate(com.calvara.app.AppResources.IdRes.guidelinesFragment, null, null);
                return Unit.INSTANCE;
            case 10:
                navController.navigate(com.calvara.app.AppResources.IdRes.myReportsFragment, null, null);
                return Unit.INSTANCE;
            case 11:
                navController.navigate(com.calvara.app.AppResources.IdRes.safetyFragment, null, null);
                return Unit.INSTANCE;
            case 12:
                navController.navigate(com.calvara.app.AppResources.IdRes.moreFragment, null, null);
                return Unit.INSTANCE;
            // Any kind outside 0 to 12, negatives included, opens the connections screen.
            default:
                navController.navigate(com.calvara.app.AppResources.IdRes.connectionsFragment, null, null);
                return Unit.INSTANCE;
        }
    }
}
