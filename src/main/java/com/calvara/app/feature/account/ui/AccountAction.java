package com.calvara.app.feature.account.ui;

import x7.EnumEntries;
import x7.EnumEntriesList;

public enum AccountAction {
    DELETE,
    CANCEL_DELETION,
    SIGN_OUT_OTHERS;

    /**
     * Built once from values(), so it keeps declaration order.
     */
    private static final EnumEntries<AccountAction> $ENTRIES = new EnumEntriesList(values());

    private AccountAction() {
    }
}
