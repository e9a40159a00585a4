package com.calvara.app.feature.settings.ui;

import com.calvara.app.core.push.PushPreferences;

import u7.d_2;

public final class PushPrefsActions implements NotificationSettingsViewModel.LocalSettingsStore {
    final PushPreferences prefs;

    public PushPrefsActions(PushPreferences prefs) {
        this.prefs = prefs;
    }

    @Override
    public final Object setShowContent(boolean show, d_2 completion) {
        Object result = prefs.setShowContent(show, completion);
        // The suspension marker passes through so the caller suspends. Any other result is
        // replaced by q7.n_2.a, so the preference call's own return value never reaches the
        // caller.
        return result == v7.a_2.COROUTINE_SUSPENDED ? result : q7.n_2.a;
    }

    @Override
    public final Object setQuietAtNight(boolean quiet, d_2 completion) {
        Object result = prefs.setQuietAtNight(quiet, completion);
        // Same rule as setShowContent: only the suspension marker passes through unchanged.
        return result == v7.a_2.COROUTINE_SUSPENDED ? result : q7.n_2.a;
    }

    @Override
    public final Object loadSwitches(d_2 completion) {
        return q8.j_2.k(prefs.getQuietAtNight(), completion);
    }

    @Override
    public final Object loadStaff(d_2 completion) {
        return q8.j_2.k(prefs.getShowContent(), completion);
    }
}
