/*
 * Creates NotificationSettingsViewModel from the app container. It passes lambdas that call the
 * load, save and staff-check coroutine helpers with the container, along with a PushPrefsActions
 * over the container's push preferences and the push-token enabled flag.
 */
package com.calvara.app.feature.settings.ui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.calvara.app.AppContainer;
import com.calvara.app.core.push.PushPreferences;

/**
 * Builds the view-model, wiring it to the shared container.
 */
public final class SettingsViewModelFactory implements ViewModelProvider.Factory {
    final AppContainer container;

    public SettingsViewModelFactory(AppContainer container) {
        this.container = container;
    }

    @Override
    public final <T extends ViewModel> T create(Class<T> modelClass) {
        PushPreferences prefs = container.getPushPreferences();
        // The lambdas capture the container, so each load or save goes through it when it runs.
        // The enabled flag is read only once, here at creation.
        return (T) new NotificationSettingsViewModel(
                continuation -> LoadSwitchesCoroutineKt.loadSwitchesCoroutine(container, continuation),
                (switches, continuation) -> SaveSwitchesCoroutineKt.saveSwitchesCoroutine(container, switches, continuation),
                continuation -> IsStaffCoroutineKt.isStaffCoroutine(container, continuation),
                new PushPrefsActions(prefs),
                container.getPushTokens().isEnabled());
    }
}
