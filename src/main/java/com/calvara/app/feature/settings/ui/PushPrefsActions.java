/*
 * Adapts PushPreferences to the view-model's LocalSettingsStore. The two setters write one
 * preference each and report Unit, and the two loaders read a current value by taking the first
 * element of a preference flow. Each method is a suspend function in compiled form: it takes a
 * Continuation and returns either its result or the suspension marker.
 */
package com.calvara.app.feature.settings.ui;

import com.calvara.app.core.push.PushPreferences;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.FlowKt;

public final class PushPrefsActions implements NotificationSettingsViewModel.LocalSettingsStore {
    final PushPreferences prefs;

    public PushPrefsActions(PushPreferences prefs) {
        this.prefs = prefs;
    }

    @Override
    public final Object setShowContent(boolean show, Continuation<? super Unit> completion) {
        Object result = prefs.setShowContent(show, completion);
        // The suspension marker passes through so the caller suspends. Any other result is
        // replaced by Unit, so the preference call's own return value never reaches the
        // caller.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    @Override
    public final Object setQuietAtNight(boolean quiet, Continuation<? super Unit> completion) {
        // Writes the quiet-at-night preference, and its return value is handled as in
        // setShowContent.
        Object result = prefs.setQuietAtNight(quiet, completion);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    @Override
    public final Object loadSwitches(Continuation<? super Boolean> completion) {
        // first suspends only until the flow emits once, so this returns the quiet-at-night value
        // current at call time and does not follow later changes.
        return FlowKt.first(prefs.getQuietAtNight(), completion);
    }

    @Override
    public final Object loadStaff(Continuation<? super Boolean> completion) {
        // loadStaff returns the show-content preference, again only the first emitted value.
        return FlowKt.first(prefs.getShowContent(), completion);
    }
}
