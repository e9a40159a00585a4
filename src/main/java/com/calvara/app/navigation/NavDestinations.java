/*
 * Groups navigation destination ids into fixed sets named for the bottom bar, banners, screens
 * without a toolbar and the signed-out flow, and also holds the start and create-item ids. The
 * sets are built once when the class loads and are returned directly by the getters, so every
 * caller shares the same instances. isSignedInDestination combines the signed-out set with one
 * extra exclusion to classify an id.
 */
package com.calvara.app.navigation;

import com.calvara.app.AppResources;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class NavDestinations {

    public static final NavDestinations INSTANCE = new NavDestinations();

    private static final Set<Integer> tabDestinations = SetsKt.setOf(new Integer[]{AppResources.Id.todayFragment, AppResources.Id.repliesFragment, AppResources.Id.youFragment});

    private static final int CREATE_ITEM = AppResources.Id.navCreate;
    private static final int START = AppResources.Id.todayFragment;

    private static final Set<Integer> readingDestinations = SetsKt.setOf(new Integer[]{AppResources.Id.momentFragment, AppResources.Id.personProfileFragment});

    private static final Set<Integer> bottomBarDestinations;

    private static final Set<Integer> destinationsWithoutToolbar;

    private static final Set<Integer> bannerDestinations;

    private static final Set<Integer> signedOutDestinations;

    private static final Set<Integer> destinationsOnHero;

    static {
        // This block reads tabDestinations and readingDestinations, which are already set because
        // their initializers appear above it in textual order. bannerDestinations ends up as the
        // very same set object as bottomBarDestinations.
        Set<Integer> bottomBar = SetsKt.plus(tabDestinations, readingDestinations);
        bottomBarDestinations = bottomBar;
        // Screens without a toolbar are the three entry screens plus every tab, so the reading
        // destinations are not in this set.
        destinationsWithoutToolbar = SetsKt.plus(SetsKt.setOf(new Integer[]{AppResources.Id.splashFragment, AppResources.Id.onboardingFragment, AppResources.Id.loginFragment}), tabDestinations);
        bannerDestinations = bottomBar;
        signedOutDestinations = SetsKt.setOf(new Integer[]{AppResources.Id.splashFragment, AppResources.Id.onboardingFragment, AppResources.Id.loginFragment, AppResources.Id.registerFragment, AppResources.Id.phoneVerifyFragment, AppResources.Id.relinkFragment, AppResources.Id.signedOutPrivacyFragment, AppResources.Id.signedOutTermsFragment});
        destinationsOnHero = SetsKt.emptySet();
        destinationsOnInk = SetsKt.setOf(AppResources.Id.splashFragment);
    }

    private NavDestinations() {
    }

    public static Set getBannerDestinations() {
        return bannerDestinations;
    }

    public static Set getBottomBarDestinations() {
        return bottomBarDestinations;
    }

    public static int getCreateItem() {
        return CREATE_ITEM;
    }

    public static Set getDestinationsOnHero() {
        return destinationsOnHero;
    }

    public static Set getDestinationsOnInk() {
        return destinationsOnInk;
    }

    public static Set getDestinationsWithoutToolbar() {
        return destinationsWithoutToolbar;
    }

    public static int getStart() {
        return START;
    }

    public static Set getSignedOutDestinations() {
        return signedOutDestinations;
    }

    public static Set getTabDestinations() {
        return tabDestinations;
    }

    /** True for a known destination that is neither signed-out nor the emergency screen. */
    public static boolean isSignedInDestination(Integer destinationId) {
        // Null means there is no current destination and counts as not signed in. Example:
        // loginFragment is rejected by the set, emergencyFragment by the check below, and
        // todayFragment returns true.
        if (destinationId == null || signedOutDestinations.contains(destinationId)) {
            return false;
        }
        return destinationId.intValue() != AppResources.Id.emergencyFragment;
    }

    private static final Set<Integer> destinationsOnInk;
}
