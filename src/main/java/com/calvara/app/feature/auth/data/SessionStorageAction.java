/*
 * Adapts a DataStoreSessionStorage setter into a one-argument function, choosing which setter by
 * the mode given at construction.
 */
package com.calvara.app.feature.auth.data;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SessionStorageAction implements Function1 {
    public final DataStoreSessionStorage storage;
    public final int mode;

    public SessionStorageAction(final DataStoreSessionStorage storage, int mode) {
        this.mode = mode;
        this.storage = storage;
    }

    @Override
	public final Object invoke(java.lang.Object p0) {
       // Mode 0 calls setOpenedTokenFromArg, and every other mode calls setOpenedRefresh; either
       // way p0 must be an OpenedToken or the cast throws ClassCastException.
       switch (mode){
            case 0:
                DataStoreSessionStorage.setOpenedTokenFromArg(storage, (DataStoreSessionStorage.OpenedToken)p0);
                return Unit.INSTANCE;
            default:
                DataStoreSessionStorage.setOpenedRefresh(storage, (DataStoreSessionStorage.OpenedToken)p0);
                return Unit.INSTANCE;
        }
    }
}
