/*
 * Suspending lookup keyed by one string; its result comes back untyped.
 */
package com.calvara.app.core.network;

public interface SessionLookup {
    Object lookup(String str, w7.c_2 continuation);
}
