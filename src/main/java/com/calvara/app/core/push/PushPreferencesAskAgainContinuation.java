package com.calvara.app.core.push;

@w7.e_2(c = "com.calvara.app.core.push.PushPreferences", f = "PushPreferences.kt", l = 33, m = "askAgainAfterMs")
final class PushPreferencesAskAgainContinuation extends w7.c_2 {
    int label;
    Object result;
    final PushPreferences preferences;

    public PushPreferencesAskAgainContinuation(PushPreferences pushPreferences, w7.c_2 continuation) {
        super(continuation);
        this.preferences = pushPreferences;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.preferences.askAgainAfterMs(this);
    }
}
