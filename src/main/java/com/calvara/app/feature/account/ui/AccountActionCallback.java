package com.calvara.app.feature.account.ui;

import d8.Function0;
import q7.Unit;

/**
 * Resubmits the action that asked for a code; returns Unit because Function0 must yield a value.
 */
public final class AccountActionCallback implements Function0 {
    public final AccountFragment fragment;
    public final CodeNeeded action;

    public AccountActionCallback(AccountFragment accountFragment, CodeNeeded codeNeeded) {
        this.fragment = accountFragment;
        this.action = codeNeeded;
    }

    @Override
    public final Object invoke() {
        this.fragment.getViewModel().submitAction(this.action.getAction());
        return Unit.INSTANCE;
    }
}
