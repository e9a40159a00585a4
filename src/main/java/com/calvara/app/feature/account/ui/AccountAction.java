/*
 * Lists the three account operations that the account screen's buttons submit to the view model.
 */
package com.calvara.app.feature.account.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AccountAction {
    DELETE,
    CANCEL_DELETION,
    SIGN_OUT_OTHERS;

    private static final EnumEntries<AccountAction> $ENTRIES = EnumEntriesKt.enumEntries(values());

    private AccountAction() {
    }
}
