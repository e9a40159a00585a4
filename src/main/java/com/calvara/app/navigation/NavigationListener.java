/*
 * Declares one no-argument callback, onNavigated, for implementers to react to navigation.
 */
package com.calvara.app.navigation;

public interface NavigationListener {

    void onNavigated();
}
