/*
 * Checks the fixed destination sets NavDestinations exposes, comparing them by equality. The
 * bottom bar is the three tabs plus moment and person profile, and banners use the same set.
 * Screens without a toolbar are the tabs plus splash, onboarding and login. Only splash is on ink,
 * and none are on hero. isSignedInDestination rejects the signed-out terms screen, the emergency
 * screen and null.
 */
package com.calvara.app.navigation

import com.calvara.app.AppResources.Id
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class NavDestinationsTest {
    /**
     * The three tab destinations that every set below is built from.
     */
    private val tabs = setOf(Id.todayFragment, Id.repliesFragment, Id.youFragment)

    @Test
    fun setsGroupTheDestinations() {
        assertEquals(tabs, NavDestinations.getTabDestinations())
        assertEquals(tabs + Id.momentFragment + Id.personProfileFragment, NavDestinations.getBottomBarDestinations())
        assertEquals(NavDestinations.getBottomBarDestinations(), NavDestinations.getBannerDestinations())
        assertEquals(tabs + Id.splashFragment + Id.onboardingFragment + Id.loginFragment, NavDestinations.getDestinationsWithoutToolbar())
        assertEquals(setOf(Id.splashFragment), NavDestinations.getDestinationsOnInk())
        assertTrue(NavDestinations.getDestinationsOnHero().isEmpty())
    }

    @Test
    fun signedInDestinationsExcludeSignedOutAndEmergency() {
        assertTrue(NavDestinations.isSignedInDestination(Id.momentFragment))
        assertFalse(NavDestinations.isSignedInDestination(Id.signedOutTermsFragment))
        assertFalse(NavDestinations.isSignedInDestination(Id.emergencyFragment))
        assertFalse(NavDestinations.isSignedInDestination(null))
    }
}
