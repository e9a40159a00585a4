/*
 * A no-argument callback. When invoked, it asks the fragment's view model to submit the action
 * carried by a CodeNeeded value, then returns Unit.
 */
package com.calvara.app.feature.account.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AccountActionCallback implements Function0<Unit> {
    public final AccountFragment fragment;
    /**
     * Read only when invoke runs, so the action submitted is whatever getAction returns at that
     * moment.
     */
    public final CodeNeeded action;

    public AccountActionCallback(AccountFragment accountFragment, CodeNeeded codeNeeded) {
        this.fragment = accountFragment;
        this.action = codeNeeded;
    }

    @Override
    public final Unit invoke() {
        this.fragment.getViewModel().submitAction(this.action.getAction());
        return Unit.INSTANCE;
    }
}
