package com.calvara.app.feature.settings.ui;

import androidx.lifecycle.c1_2;
import androidx.lifecycle.e1_2;

import com.calvara.app.AppContainer;
import com.calvara.app.core.push.PushPreferences;

/**
 * Builds the view-model, wiring it to the shared container.
 */
public final class SettingsViewModelFactory implements e1_2 {
    final AppContainer container;

    public SettingsViewModelFactory(AppContainer container) {
        this.container = container;
    }

    /**
     * modelClass is ignored and a NotificationSettingsViewModel is always built, so use this
     * factory only for that type.
     */
    @Override
    public final c1_2 a(Class modelClass) {
        // These prefs are read once and passed into PushPrefsActions.
        PushPreferences prefs = container.getPushPreferences();
        return new NotificationSettingsViewModel(
                new LoadSwitchesCoroutine(container, null),
                new SaveSwitchesCoroutine(container, null),
                new IsStaffCoroutine(container, null),
                new PushPrefsActions(prefs),
                container.getPushTokens().a());
    }
}
